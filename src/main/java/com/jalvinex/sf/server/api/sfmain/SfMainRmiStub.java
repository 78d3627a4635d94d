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
import java.util.Collection;
import java.util.List;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FolderLayoutDO;
import com.jalvinex.sf.server.types.FolderLayoutKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.UserKey;
import javax.management.MalformedObjectNameException;
import javax.naming.NamingException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.auditing.AuditHistoryList;
import com.jalvinex.sf.server.services.auditing.AuditList;
import com.jalvinex.sf.server.services.auditing.RecentObjectList;
import com.jalvinex.sf.server.services.auditing.RecentProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.Path;
import java.util.Date;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.monitoring.GroupMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipList;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import java.util.HashMap;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionDO;
import com.jalvinex.sf.server.services.monitoring.GuestMonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionList;
import com.jalvinex.sf.server.services.monitoring.MonitoringTemplateLinkDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.types.MonitoringSubscriptionKey;
import com.jalvinex.sf.server.types.MonitoringTemplateLinkKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.ChangeTransactionDO;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;
import java.util.Map;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.group.InvalidGroupnameException;
import com.jalvinex.sf.server.services.user.IllegalUserModificationException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.types.AttachmentKey;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.group.IlLegalGroupMemberAddException;
import com.jalvinex.sf.server.services.integration.AdapterList;
import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.server.services.core.ProjectRequestDO;
import com.jalvinex.sf.server.services.integration.AdapterDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ExternalSystemList;
import com.jalvinex.sf.server.services.integration.ExternalSystemStatusList;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.common.ChangeParentNotAllowedException;
import com.jalvinex.sf.common.InvalidParentProjectException;
import com.jalvinex.sf.common.InvalidParentProjectIdException;
import com.jalvinex.sf.common.InvalidProjectIdException;
import com.jalvinex.sf.common.ParentProjectPermissionDeniedException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SelfParentException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.RemoveOnlyProjectAdminException;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.VersionInformationList;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.server.services.core.MostActiveProjectList;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.common.filter.PostProcessorFilter;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectAdminsInfo;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.ExtraDetailedProjectList;
import com.jalvinex.sf.server.services.core.ProjectRequestList;
import com.jalvinex.sf.server.services.core.ProjectMembershipRequestList;
import com.jalvinex.sf.server.types.VersionedObject;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.services.comment.CommentList;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.apps.sfmain.access.ReadWriteStatus;
import com.jalvinex.sf.server.services.authentication.InvalidPasswordException;
import com.jalvinex.sf.server.services.authentication.InvalidTokenException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.common.InvalidSiteModeException;
import com.jalvinex.sf.server.services.authentication.SiteModeUnsetException;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import java.util.Set;
import com.jalvinex.sf.server.services.access.rbac.CannotEditProjectAccessException;
import com.jalvinex.sf.server.apps.sfmain.event.InvalidEventJarException;
import com.jalvinex.sf.server.services.core.ProjectToolbarPreference;
import com.jalvinex.sf.server.services.event.CustomEventHandlerList;
import com.jalvinex.sf.server.services.user.InvalidUserEmailException;
import java.io.InputStream;
import com.jalvinex.sf.common.UserLimitExceededException;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.services.messaging.MessagingException;
import com.jalvinex.sf.server.services.user.LastSuperUserException;
import com.jalvinex.sf.server.services.user.UserAccountRequestInfo;
import com.jalvinex.sf.server.services.user.UserRequestDO;
import com.jalvinex.sf.server.services.user.UserStatus;
import java.util.Locale;
import java.util.TimeZone;
import com.jalvinex.sf.server.services.changeapproval.NoPendingChangesException;
import com.jalvinex.sf.server.services.user.DetailedUserList;
import com.jalvinex.sf.server.services.core.UserRequestList;
import com.jalvinex.sf.server.services.user.UserPickerFilter;
import com.jalvinex.sf.common.InvalidProjectGroupMemberException;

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

    /**
     * Forwards to impl and then clears finished transaction locks for the same session. Only
     * RemoteException and InvalidSessionKeyException are translated. NoSuchObjectException and
     * unchecked exceptions reach the caller unchanged and are not recorded on the profile.
     */
    @Override
    public FieldDO getChildFieldData(final UserSessionKey sessionKey, final FieldKey fieldKey)
    throws NoSuchObjectException {
        // Stays null while API profiling is off, so every later use of the profile is guarded by a
        // null check.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the parameter types in declaration order. Together with the
            // method name it tells apart overloads that share a name.
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getChildFieldData",
                    new Class[]{UserSessionKey.class, FieldKey.class}, "Call through RMI API layer.");
        }
        try {
            FieldDO nodeDO = impl.getChildFieldData(sessionKey, fieldKey);

            // Both operands are fixed strings and they differ, so this block always runs here. The
            // test is false only in a method named clearFinishedTransactionLocks, where the
            // clearing call would re-enter itself.
            if (!"clearFinishedTransactionLocks".equals("getChildFieldData")) {
                // Locks are cleared through a stub from the factory rather than through impl, so
                // that call gets its own profiling and error mapping. It runs only after impl
                // returned normally. If it throws, the result already obtained is dropped and the
                // exception reaches the caller, even though the remote call completed.
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return nodeDO;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here. A profile started while profiling was on is not
            // ended if profiling was switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same forwarding, lock clearing and exception mapping as getChildFieldData. The collection
     * from impl is returned without any check for null or empty.
     */
    @Override
    public Collection getAllFieldRelationshipsByParent(final UserSessionKey sessionKey, final FieldKey field)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getAllFieldRelationshipsByParent",
                    new Class[]{UserSessionKey.class, FieldKey.class}, "Call through RMI API layer.");
        }
        try {
            Collection list = impl.getAllFieldRelationshipsByParent(sessionKey, field);

            if (!"clearFinishedTransactionLocks".equals("getAllFieldRelationshipsByParent")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return list;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same pattern as getChildFieldData. The lock clearing runs even though this call only lists
     * fields.
     */
    @Override
    public FieldList listValidParentFields(final UserSessionKey sessionKey, final FolderKey folderKey)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "listValidParentFields",
                    new Class[]{UserSessionKey.class, FolderKey.class}, "Call through RMI API layer.");
        }
        try {
            FieldList fieldList = impl.listValidParentFields(sessionKey, folderKey);

            if (!"clearFinishedTransactionLocks".equals("listValidParentFields")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return fieldList;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * NamingException and MalformedObjectNameException from impl pass through unmapped. With no
     * result to return, the lock clearing is the last step before the finally block.
     */
    @Override
    public void flushAllCaches(final UserSessionKey sessionKey)
            throws NamingException, MalformedObjectNameException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "flushAllCaches",
                    new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.flushAllCaches(sessionKey);

            if (!"clearFinishedTransactionLocks".equals("flushAllCaches")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Overload that takes an explicit displayOrder. Its profile signature includes int.class (the
     * primitive, not Integer), which separates it from the six-argument createFolderLayout
     * profiled under the same name.
     */
    @Override
    public FolderLayoutDO createFolderLayout(final UserSessionKey sessionKey,
                                             final FolderKey folderKey,
                                             final FieldKey fieldKey,
                                             final String fieldName,
                                             final String fieldLabel,
                                             final int displayOrder,
                                             final String fieldType)
    throws NoSuchObjectException, ObjectAlreadyExistsException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "createFolderLayout",
                    new Class[]{UserSessionKey.class, FolderKey.class, FieldKey.class,
                            String.class, String.class, int.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // displayOrder is passed on as given; no range check is made here.
            FolderLayoutDO rowDO = impl.createFolderLayout(sessionKey, folderKey, fieldKey, fieldName, fieldLabel,
                    displayOrder, fieldType);

            if (!"clearFinishedTransactionLocks".equals("createFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return rowDO;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Overload without displayOrder. Its profile signature has three String entries and no int.
     * ObjectAlreadyExistsException and NoSuchObjectException from impl pass through unchanged.
     */
    @Override
    public FolderLayoutDO createFolderLayout(final UserSessionKey sessionKey, final FolderKey folderKey,
                                             final FieldKey fieldKey, final String fieldName, final String fieldLabel,
                                             final String fieldType) throws NoSuchObjectException,
            ObjectAlreadyExistsException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "createFolderLayout",
                    new Class[]{UserSessionKey.class, FolderKey.class, FieldKey.class,
                            String.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            FolderLayoutDO rowDO = impl.createFolderLayout(sessionKey, folderKey, fieldKey, fieldName, fieldLabel,
                    fieldType);

            if (!"clearFinishedTransactionLocks".equals("createFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return rowDO;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same pattern as getChildFieldData, keyed by a FolderLayoutKey rather than a FolderKey.
     */
    @Override
    public FolderLayoutDO getFolderLayoutData(final UserSessionKey sessionKey, final FolderLayoutKey key)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getFolderLayoutData",
                    new Class[]{UserSessionKey.class, FolderLayoutKey.class}, "Call through RMI API layer.");
        }
        try {
            FolderLayoutDO rowDO = impl.getFolderLayoutData(sessionKey, key);

            if (!"clearFinishedTransactionLocks".equals("getFolderLayoutData")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return rowDO;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions. Apart from the two mapped ones, only unchecked exceptions
     * can leave it.
     */
    @Override
    public List getFolderLayout(final UserSessionKey sessionKey, final FolderKey folder) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getFolderLayout",
                    new Class[]{UserSessionKey.class, FolderKey.class}, "Call through RMI API layer.");
        }
        try {
            List rowDOs = impl.getFolderLayout(sessionKey, folder);

            if (!"clearFinishedTransactionLocks".equals("getFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return rowDOs;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same pattern, with the name forwarded as given. A null or empty name is not checked here.
     */
    @Override
    public List getFolderLayoutByFolderAndName(final UserSessionKey sessionKey, final FolderKey folder,
                                               final String name)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getFolderLayoutByFolderAndName",
                    new Class[]{UserSessionKey.class, FolderKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            List rowDOs = impl.getFolderLayoutByFolderAndName(sessionKey, folder, name);

            if (!"clearFinishedTransactionLocks".equals("getFolderLayoutByFolderAndName")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }

            return rowDOs;
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * The list is forwarded to impl as given. Its element type and emptiness are not checked here.
     */
    @Override
    public void setFolderLayout(final UserSessionKey sessionKey, final FolderKey folder, final List folderLayoutDOs)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "setFolderLayout",
                    new Class[]{UserSessionKey.class, FolderKey.class, List.class}, "Call through RMI API layer.");
        }
        try {
            impl.setFolderLayout(sessionKey, folder, folderLayoutDOs);

            if (!"clearFinishedTransactionLocks".equals("setFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * First of three deleteFolderLayout overloads. Their profiles share the method name and differ
     * only in the second Class entry: FolderLayoutKey here, String and FolderKey in the others.
     */
    @Override
    public void deleteFolderLayout(final UserSessionKey sessionKey, final FolderLayoutKey key) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "deleteFolderLayout",
                    new Class[]{UserSessionKey.class, FolderLayoutKey.class}, "Call through RMI API layer.");
        }
        try {
            // No checked exceptions are declared, so a missing layout can only surface as an
            // unchecked exception from impl.
            impl.deleteFolderLayout(sessionKey, key);

            if (!"clearFinishedTransactionLocks".equals("deleteFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same pattern as getChildFieldData. The label is forwarded unchanged, and a null or empty
     * label is not checked here.
     */
    @Override
    public void changeFolderLayoutLabel(final UserSessionKey sessionKey, final FolderLayoutKey key, final String label)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "changeFolderLayoutLabel",
                    new Class[]{UserSessionKey.class, FolderLayoutKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            impl.changeFolderLayoutLabel(sessionKey, key, label);

            if (!"clearFinishedTransactionLocks".equals("changeFolderLayoutLabel")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * deleteFolderLayout overload keyed by a String. The String.class entry in its profile
     * signature keeps it apart from the other two overloads.
     */
    @Override
    public void deleteFolderLayout(final UserSessionKey sessionKey, final String fieldId) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "deleteFolderLayout",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteFolderLayout(sessionKey, fieldId);

            if (!"clearFinishedTransactionLocks".equals("deleteFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * deleteFolderLayout overload keyed by a FolderKey. Unlike the FolderLayoutKey overload, it
     * declares NoSuchObjectException, which passes through unchanged.
     */
    @Override
    public void deleteFolderLayout(final UserSessionKey sessionKey, final FolderKey folder)
    throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "deleteFolderLayout",
                    new Class[]{UserSessionKey.class, FolderKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteFolderLayout(sessionKey, folder);

            if (!"clearFinishedTransactionLocks".equals("deleteFolderLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Both folder keys are forwarded in the order given. Nothing here checks that they differ or
     * are non-null. No checked exceptions are declared.
     */
    @Override
    public void copyLayout(final UserSessionKey sessionKey, final FolderKey folderKeySource, final FolderKey folderKeyTarget) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "copyLayout",
                    new Class[]{UserSessionKey.class, FolderKey.class, FolderKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.copyLayout(sessionKey, folderKeySource, folderKeyTarget);

            if (!"clearFinishedTransactionLocks".equals("copyLayout")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions. Lock clearing still follows this update, as it does after
     * every forwarded call in this class.
     */
    @Override
    public void updateRecentAccess(final UserSessionKey sessionKey, UserKey userKey, ObjectKey objectKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "updateRecentAccess",
                    new Class[]{UserSessionKey.class, UserKey.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.updateRecentAccess(sessionKey, userKey, objectKey);

            if (!"clearFinishedTransactionLocks".equals("updateRecentAccess")) {
                SfMain sfmain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.updateIntAppObjectRecentAccess()
     */
    public void updateIntAppObjectRecentAccess(UserSessionKey sessionKey, UserKey userKey,
                                               ObjectKey objectKey, String title) {
        MethodProfile profile = null;
        // Profiling state is read once here. A profile exists only if profiling was on when the
        // call started.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter type array must match this method's signature. It is what separates
            // the profiles of overloads that share a name.
            profile =
                    new MethodProfile(SfMainRmiStub.class, "updateIntAppObjectRecentAccess",
                            new Class[]{UserSessionKey.class, UserKey.class, ObjectKey.class, String.class},
                            "Call through RMI API layer.");
        }
        // Any other exception, including runtime ones, leaves unchanged and is not recorded with
        // setException. The profile is still ended in the finally block.
        try {
                // This remote call returns nothing, so the lock clearing below is the only work
                // left after it.
                impl.updateIntAppObjectRecentAccess(sessionKey, userKey, objectKey,
                        title);
            // Both sides of this test are string literals, so it is always true in this method and
            // the clear call always follows a successful remote call. In a method named
            // clearFinishedTransactionLocks the same test would be false, which keeps that method
            // from calling itself again.
            if (!"clearFinishedTransactionLocks".equals("updateIntAppObjectRecentAccess")) {
                // The clear call goes through the SfMain stub the factory hands out, not through
                // impl. It therefore makes its own remote round trip with its own profiling and
                // error translation.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // This runs only when the remote call returned normally. If impl throws, the catch
                // blocks run instead and no locks are cleared here. If this call throws, that
                // exception leaves the method as is and the caller gets no result.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            // The original exception is recorded on the profile before it is replaced, because the
            // caller only ever sees the translated one.
            if (profile != null) {
                profile.setException(e);
            }
            // Callers of SfMain never see the checked RemoteException. It surfaces as
            // SfSystemException with the RemoteException kept as its cause.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The InvalidSessionKeyException is not attached to the new exception. Its message and
            // stack trace survive only on the profile, and only when profiling is on.
            throw new InvalidUserSessionException();
        } finally {
            // The flag is read again at the end. A profile started while profiling was on is not
            // ended if profiling was switched off mid-call, and the null profile of a call that
            // started with profiling off is skipped. This block runs on the normal path and after
            // either rethrow.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.pruneRecentAccessByMaxEntries()
     */
    public void pruneRecentAccessByMaxEntries(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "pruneRecentAccessByMaxEntries",
                            new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
                // Only the session key is sent. Whatever entry limit the pruning uses is not
                // passed from this side.
                impl.pruneRecentAccessByMaxEntries(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("pruneRecentAccessByMaxEntries")) {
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.pruneRecentAccessByMaxAgeAndMaxEntries()
     */
    public void pruneRecentAccessByMaxAgeAndMaxEntries(UserSessionKey sessionKey, Date pruneAllEntriesOlderThan) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "pruneRecentAccessByMaxAgeAndMaxEntries",
                            new Class[]{UserSessionKey.class, Date.class}, "Call through RMI API layer.");
        }
        try {
                // pruneAllEntriesOlderThan is forwarded as given and is not checked for null here.
                impl.pruneRecentAccessByMaxAgeAndMaxEntries(sessionKey, pruneAllEntriesOlderThan);
            if (!"clearFinishedTransactionLocks".equals("pruneRecentAccessByMaxAgeAndMaxEntries")) {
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.listAuditTrail()
     */
    public AuditList listAuditTrail(UserSessionKey sessionKey, ObjectKey objectId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "listAuditTrail",
                            new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            // The result is held in a local so it can be returned after the lock clearing.
            // Returning it straight from the remote call would skip the clear.
            AuditList result = impl.listAuditTrail(sessionKey, objectId);
            if (!"clearFinishedTransactionLocks".equals("listAuditTrail")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.listAuditTrail()
     */
    public AuditList listAuditTrail(UserSessionKey sessionKey, ObjectKey objectId, boolean includeDerivedChanges) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This overload has the same profile name as the two-argument listAuditTrail. Only the
            // boolean in the type array tells their profiles apart.
            profile =
                    new MethodProfile(SfMainRmiStub.class, "listAuditTrail",
                            new Class[]{UserSessionKey.class, ObjectKey.class, boolean.class},
                            "Call through RMI API layer.");
        }
        try {
            // includeDerivedChanges is forwarded unchanged.
            AuditList result = impl.listAuditTrail(sessionKey, objectId, includeDerivedChanges);
            if (!"clearFinishedTransactionLocks".equals("listAuditTrail")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistoryForAdminAndFrameworkEvents()
     */
    public AuditHistoryList getAuditHistoryForAdminAndFrameworkEvents(UserSessionKey sessionKey, Filter filter,
                                                                      int pageSize, int pageNumber) throws
            SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // filter, pageSize and pageNumber are not checked on this side. A negative or zero
            // page value reaches the remote call as is.
            profile = new MethodProfile(SfMainRmiStub.class, "getAuditHistoryForAdminAndFrameworkEvents",
                            new Class[]{UserSessionKey.class, Filter.class, int.class, int.class},
                            "Call through RMI API layer.");
        }
        try {
            // SearchQuerySyntaxException from the remote call passes straight through to the
            // caller, untranslated and not recorded on the profile.
            AuditHistoryList result = impl.getAuditHistoryForAdminAndFrameworkEvents(sessionKey, filter, pageSize,
                    pageNumber);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistoryForAdminAndFrameworkEvents")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistoryEntriesCountForAdminAndFrameworkEvents()
     */
    public int getAuditHistoryEntriesCountForAdminAndFrameworkEvents(UserSessionKey sessionKey, Filter filter)
            throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "getAuditHistoryEntriesCountForAdminAndFrameworkEvents",
                            new Class[]{UserSessionKey.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            // The count comes back as a primitive int, so there is no null result to handle. It is
            // held until the lock clearing has run.
            int result = impl.getAuditHistoryEntriesCountForAdminAndFrameworkEvents(sessionKey, filter);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistoryEntriesCountForAdminAndFrameworkEvents")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistory()
     */
    public AuditHistoryList getAuditHistory(UserSessionKey sessionKey, ObjectKey objectId, Filter filter) throws
            SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The three getAuditHistory overloads share this profile name. Only their parameter
            // type arrays keep their profiles apart.
            profile =
                    new MethodProfile(SfMainRmiStub.class, "getAuditHistory",
                            new Class[]{UserSessionKey.class, ObjectKey.class, Filter.class},
                            "Call through RMI API layer.");
        }
        try {
            AuditHistoryList result = impl.getAuditHistory(sessionKey, objectId, filter);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistory()
     */
    public AuditHistoryList getAuditHistory(UserSessionKey sessionKey, ObjectKey objectId, Filter filter,
                                            boolean transformPfIdToPfPath) throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "getAuditHistory",
                            new Class[]{UserSessionKey.class, ObjectKey.class, Filter.class, boolean.class},
                            "Call through RMI API layer.");
        }
        try {
            // transformPfIdToPfPath is forwarded unchanged. All other handling matches the
            // three-argument overload.
            AuditHistoryList result = impl.getAuditHistory(sessionKey, objectId, filter, transformPfIdToPfPath);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistoryIncludeAssociationAndAttachment()
     */
    public AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(UserSessionKey sessionKey,
                                                                           ObjectKey objectId, Filter filter) throws
            SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "getAuditHistoryIncludeAssociationAndAttachment",
                            new Class[]{UserSessionKey.class, ObjectKey.class, Filter.class},
                            "Call through RMI API layer.");
        }
        try {
            // NoSuchObjectException and SearchQuerySyntaxException from the remote call reach the
            // caller untranslated and are not recorded on the profile.
            AuditHistoryList result = impl.getAuditHistoryIncludeAssociationAndAttachment(sessionKey, objectId, filter);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistoryIncludeAssociationAndAttachment")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.listAuditTrail()
     */
    public AuditList listAuditTrail(UserSessionKey sessionKey, Path objectPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This overload shares its profile name with the ObjectKey overloads. The Path entry
            // in the type array separates them.
            profile =
                    new MethodProfile(SfMainRmiStub.class, "listAuditTrail",
                            new Class[]{UserSessionKey.class, Path.class}, "Call through RMI API layer.");
        }
        try {
            AuditList result = impl.listAuditTrail(sessionKey, objectPath);
            if (!"clearFinishedTransactionLocks".equals("listAuditTrail")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistory()
     */
    public AuditHistoryList getAuditHistory(UserSessionKey sessionKey, Path objectPath, Filter filter) throws
            SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "getAuditHistory",
                            new Class[]{UserSessionKey.class, Path.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            // This is the Path-addressed form of the ObjectKey overload, with the same exception
            // and lock-clearing behaviour.
            AuditHistoryList result = impl.getAuditHistory(sessionKey, objectPath, filter);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.getAuditHistoryIncludeAssociationAndAttachment()
     */
    public AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(UserSessionKey sessionKey, Path objectPath,
                                                                           Filter filter) throws
            SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "getAuditHistoryIncludeAssociationAndAttachment",
                            new Class[]{UserSessionKey.class, Path.class, Filter.class},
                            "Call through RMI API layer.");
        }
        try {
            // The Path form throws the same checked exceptions as the ObjectKey form, and they
            // pass through in the same way.
            AuditHistoryList result = impl.getAuditHistoryIncludeAssociationAndAttachment(sessionKey, objectPath, filter);
            if (!"clearFinishedTransactionLocks".equals("getAuditHistoryIncludeAssociationAndAttachment")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.listRecentObjects()
     */
    public RecentObjectList listRecentObjects(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "listRecentObjects",
                            new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            // Only the session key is sent, so the remote side decides which user's recent objects
            // are listed.
            RecentObjectList result = impl.listRecentObjects(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("listRecentObjects")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Pass through to SfMainRemote.listRecentProjects()
     */
    public RecentProjectList listRecentProjects(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile =
                    new MethodProfile(SfMainRmiStub.class, "listRecentProjects",
                            new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            // The result is captured before the clear call and returned afterwards, in the same
            // order as the other methods.
            RecentProjectList result = impl.listRecentProjects(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("listRecentProjects")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    
    /**
     * Forwards createGenericRelationship to the remote implementation. After a successful call it
     * asks the client-side SfMain stub to clear finished transaction locks for the same session.
     * Every method in this class follows the same sequence of profile setup, remote call, lock
     * clearing and exception translation.
     */
    public RelationshipDO createGenericRelationship(UserSessionKey sessionKey, Relatable originMember, Relatable targetMember, String description)
        throws NoSuchObjectException, InvalidRelationshipException {

        
        
        // Whether to profile is decided once on entry. A profile exists only if API profiling was
        // enabled when the call began, and every later use of it checks for null.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The types must follow the order of the signature, so the profile records this exact
            // signature together with the class and method name.
            Class[] parameterTypes = {
                UserSessionKey.class,
                Relatable.class,
                Relatable.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createGenericRelationship", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        // Only RemoteException and InvalidSessionKeyException are caught. NoSuchObjectException
        // and InvalidRelationshipException reach the caller unchanged and are never recorded on
        // the profile.
        try {
            // If this call throws, nothing after it in the try block runs, so locks are cleared
            // only after a successful remote call.
            RelationshipDO returnValue = impl.createGenericRelationship(sessionKey, originMember, targetMember, description);
            
            // Both sides of this test are fixed string literals that differ here, so it is always
            // true and the locks are always cleared after success. It would be false only in a
            // method named clearFinishedTransactionLocks, where the call below would otherwise
            // call itself.
            if (!"clearFinishedTransactionLocks".equals("createGenericRelationship")) {
                // Lock clearing goes through the stub handed out by ClientSideApiStubFactory, not
                // through impl.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                // An exception thrown here reaches the caller even though the remote operation
                // above has already completed, and the return value is then never handed back.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
        } catch (RemoteException e) {
            // The remote failure is recorded on the profile when one exists. It is then rethrown
            // wrapped in SfSystemException, so callers never see the checked RemoteException.
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            // The session key failure is recorded on the profile only when profiling is on.
            if (profile != null) {
                profile.setException(e);
            }
            // The caught exception is not passed to the new one, so its detail survives only on
            // the profile.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here. If it was switched off during the call, end() is
            // skipped and the profile is left unfinished. If it was switched on during the call,
            // profile is still null, and the inner check prevents a NullPointerException.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Same sequence as createGenericRelationship, but with no return value. NoSuchObjectException
     * and NoSuchRelationshipException pass through uncaught.
     */
    public void deleteGenericRelationship(UserSessionKey sessionKey, Relatable originMember, Relatable targetMember)
        throws NoSuchObjectException, NoSuchRelationshipException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Relatable.class,
                Relatable.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "deleteGenericRelationship", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            impl.deleteGenericRelationship(sessionKey, originMember, targetMember);
            
            if (!"clearFinishedTransactionLocks".equals("deleteGenericRelationship")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Returns the list exactly as received from the remote call. Locks are cleared before it is
     * handed back, so a failure while clearing means the list is never returned.
     */
    public GenericRelationshipList listGenericRelationships(UserSessionKey sessionKey, Relatable member)
        throws NoSuchObjectException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Relatable.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "listGenericRelationships", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            GenericRelationshipList returnValue = impl.listGenericRelationships(sessionKey, member);
            
            if (!"clearFinishedTransactionLocks".equals("listGenericRelationships")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Same sequence as listGenericRelationships with the same argument types. Only the method name
     * recorded in the profile and the remote method called differ.
     */
    public GenericRelationshipList getRelationshipsHistory(UserSessionKey sessionKey, Relatable member)
        throws NoSuchObjectException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Relatable.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "getRelationshipsHistory", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            GenericRelationshipList returnValue = impl.getRelationshipsHistory(sessionKey, member);
            
            if (!"clearFinishedTransactionLocks".equals("getRelationshipsHistory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Forwards all five arguments in signature order. NoSuchObjectException and
     * InvalidRelationshipException pass through without being recorded on the profile.
     */
    public RelationshipDO createIntegratedAppRelationship(UserSessionKey sessionKey,
                                                          Relatable originMember,
                                                          ObjectKey targetMember,
                                                          String relationshipType,
                                                          String serverUrl)
        throws NoSuchObjectException, InvalidRelationshipException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Relatable.class,
                ObjectKey.class,
                String.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createIntegratedAppRelationship", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            RelationshipDO returnValue = impl.createIntegratedAppRelationship(sessionKey, originMember, targetMember, relationshipType, serverUrl);
            
            if (!"clearFinishedTransactionLocks".equals("createIntegratedAppRelationship")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Seven arguments are forwarded in signature order. parameterTypes must keep the same seven
     * entries in the same order, with the two display titles in the third and fifth positions.
     */
    public RelationshipDO createIntegratedAppRelationshipWithTitles(UserSessionKey sessionKey,
                                                                    Relatable originMember,
                                                                    String originMemberDisplayTitle,
                                                                    ObjectKey targetMember,
                                                                    String targetMemberDisplayTitle,
                                                                    String relationshipType,
                                                                    String serverUrl)
        throws NoSuchObjectException, InvalidRelationshipException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Relatable.class,
                String.class,
                ObjectKey.class,
                String.class,
                String.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createIntegratedAppRelationshipWithTitles", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            RelationshipDO returnValue = impl.createIntegratedAppRelationshipWithTitles(sessionKey, originMember, originMemberDisplayTitle, targetMember, targetMemberDisplayTitle, relationshipType, serverUrl);
            
            if (!"clearFinishedTransactionLocks".equals("createIntegratedAppRelationshipWithTitles")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * No value is returned. Lock clearing still runs after the remote update succeeds.
     */
    public void updateObjectTitleForIARelationship(UserSessionKey sessionKey, ObjectKey objectKey, String title)
        throws NoSuchObjectException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                ObjectKey.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "updateObjectTitleForIARelationship", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            impl.updateObjectTitleForIARelationship(sessionKey, objectKey, title);
            
            if (!"clearFinishedTransactionLocks".equals("updateObjectTitleForIARelationship")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Declares no checked exceptions, so failures reach the caller only as SfSystemException or
     * InvalidUserSessionException.
     */
    public String getApplicationRootFolderName(UserSessionKey sessionKey, String applicationId) {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "getApplicationRootFolderName", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            String returnValue = impl.getApplicationRootFolderName(sessionKey, applicationId);
            
            if (!"clearFinishedTransactionLocks".equals("getApplicationRootFolderName")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Returns the HashMap exactly as received from the remote call. Like
     * getApplicationRootFolderName, it declares no checked exceptions.
     */
    public HashMap getAvailableResourceDescriptions(UserSessionKey sessionKey, Operation operation) {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Operation.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "getAvailableResourceDescriptions", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            HashMap returnValue = impl.getAvailableResourceDescriptions(sessionKey, operation);
            
            if (!"clearFinishedTransactionLocks".equals("getAvailableResourceDescriptions")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * First of three createMonitoringSubscription overloads. All three give MethodProfile the same
     * method name, so only their parameterTypes arrays tell them apart: four types here, five in
     * the next overload and six in the last.
     */
    public void createMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String userName)
        throws InvalidUsernameException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Path.class,
                ObjectKey.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createMonitoringSubscription", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            impl.createMonitoringSubscription(sessionKey, path, objectKey, userName);
            
            if (!"clearFinishedTransactionLocks".equals("createMonitoringSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Adds notifyOnEvents. Its int.class entry in parameterTypes is what separates this overload's
     * profile from the four-argument one.
     */
    public void createMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String userName, int notifyOnEvents)
        throws InvalidUsernameException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Path.class,
                ObjectKey.class,
                String.class,
                int.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createMonitoringSubscription", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            impl.createMonitoringSubscription(sessionKey, path, objectKey, userName, notifyOnEvents);
            
            if (!"clearFinishedTransactionLocks".equals("createMonitoringSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * Six-argument overload, and the only one of the three that returns the created
     * MonitoringSubscriptionDO.
     */
    public MonitoringSubscriptionDO createMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String userName, int notifyOnEvents, String fileCopiesLocation)
        throws InvalidUsernameException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                Path.class,
                ObjectKey.class,
                String.class,
                int.class,
                String.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createMonitoringSubscription", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            MonitoringSubscriptionDO returnValue = impl.createMonitoringSubscription(sessionKey, path, objectKey, userName, notifyOnEvents, fileCopiesLocation);
            
            // The literal compared here is the same in all three overloads, so locks are cleared
            // after each of them.
            if (!"clearFinishedTransactionLocks".equals("createMonitoringSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }

    /**
     * NoSuchObjectException passes through uncaught. The subscription object is forwarded as
     * given.
     */
    public void setMonitoringSubscriptionData(UserSessionKey sessionKey, MonitoringSubscriptionDO monitoringSubscriptionDO)
        throws NoSuchObjectException {

        
        
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                UserSessionKey.class,
                MonitoringSubscriptionDO.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "setMonitoringSubscriptionData", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            impl.setMonitoringSubscriptionData(sessionKey, monitoringSubscriptionDO);
            
            if (!"clearFinishedTransactionLocks".equals("setMonitoringSubscriptionData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
        
    }


    /**
     * The userGroupNames array is forwarded as given, and String[].class stands for it in
     * parameterTypes. No checked exceptions are declared, so failures reach the caller only as
     * SfSystemException or InvalidUserSessionException.
     */
    public void createGroupMonitoringSubscription(UserSessionKey sessionKey, Path path, ObjectKey objectKey, String[] userGroupNames) {



        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                    UserSessionKey.class,
                    Path.class,
                    ObjectKey.class,
                    String[].class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "createGroupMonitoringSubscription", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            impl.createGroupMonitoringSubscription(sessionKey, path, objectKey, userGroupNames);

            if (!"clearFinishedTransactionLocks".equals("createGroupMonitoringSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }

    }

    /**
     * Returns the list as received from the remote call, after locks for the session have been
     * cleared. No checked exceptions are declared.
     */
    public GroupMonitoringSubscriptionList getGroupMonitoringSubscriptions(UserSessionKey sessionKey, ObjectKey objectKey) {



        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            Class[] parameterTypes = {
                    UserSessionKey.class,
                    ObjectKey.class,
            };
            profile = new MethodProfile(
            SfMainRmiStub.class, "getGroupMonitoringSubscriptions", parameterTypes,
                    "Call through RMI API layer." // Description
            );
        }
        try {
            GroupMonitoringSubscriptionList returnValue = impl.getGroupMonitoringSubscriptions(sessionKey, objectKey);

            if (!"clearFinishedTransactionLocks".equals("getGroupMonitoringSubscriptions")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.
                            getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnValue;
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
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }

    }

    /**
     * Returns the list exactly as the remote side gives it, and only after the lock clear has also
     * succeeded.
     */
    public List removeGroupMonitoringSubscriptions(final UserSessionKey sessionKey, final String[] groups, final String eventOperation, final ObjectKey objectKey) {
        MethodProfile profile = null;
        // A profile exists only if profiling was enabled when the call started. Otherwise it stays
        // null, so every later use checks for null.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must match this method's parameter list. Together with the name, it
            // is what identifies the method in profiling output.
            profile = new MethodProfile(SfMainRmiStub.class, "removeGroupMonitoringSubscriptions",
                    new Class[]{UserSessionKey.class, String[].class, String.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            List rval = impl.removeGroupMonitoringSubscriptions(sessionKey, groups, eventOperation, objectKey);
            // Both sides are different literals, so this test is always true in this method and
            // the lock clear runs after every successful call.
            if (!"clearFinishedTransactionLocks".equals("removeGroupMonitoringSubscriptions")) {
                // The clear goes through a stub obtained from the factory, not through impl. It is
                // a separate SfMain call with its own handling.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // If the lock clear throws, this result is never returned, even though the remote
            // change has already been made.
            return rval;
        } catch (RemoteException remoteException) {
            // The cast goes through Object so it compiles whatever the static types are. It fails
            // at run time only if a MethodProfile is not a ProfileObject.
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            // Wraps the remote failure in an unchecked SfSystemException, so SfMain callers need
            // not declare RemoteException.
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            // The new exception is built without the original. That original is kept only on the
            // profile, and only when profiling is on.
            throw new InvalidUserSessionException();
        } finally {
            // The flag is read again here, so a profile started while profiling was on is not
            // ended if profiling was switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * InvalidUsernameException from impl passes through unchanged. It is not recorded on the
     * profile, but the finally block still ends the profile.
     */
    public void removeUsersMonitoringSubscriptions(final UserSessionKey sessionKey, final String[] users, final String eventOperation, final ObjectKey objectKey) throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "removeUsersMonitoringSubscriptions",
                    new Class[]{UserSessionKey.class, String[].class, String.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            // The lock clear below runs only if this call returns normally. Any exception skips
            // it.
            impl.removeUsersMonitoringSubscriptions(sessionKey, users, eventOperation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("removeUsersMonitoringSubscriptions")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Same forwarding pattern with a single group name. Nothing comes back, so the only visible
     * outcome is an exception or none.
     */
    public void removeGroupSubscription(final UserSessionKey sessionKey, final String group) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "removeGroupSubscription",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            impl.removeGroupSubscription(sessionKey, group);
            if (!"clearFinishedTransactionLocks".equals("removeGroupSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * subscriptionType is a primitive int, so the profile records it as int.class, not
     * Integer.class.
     */
    public GuestMonitoringSubscriptionDO createGuestMonitoringSubscription(final UserSessionKey sessionKey, final Path path, final ObjectKey objectKey, final String guestEmail, final int subscriptionType, final String status) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "createGuestMonitoringSubscription",
                    new Class[]{UserSessionKey.class, Path.class, ObjectKey.class, String.class, int.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // The created subscription is returned only after the lock clear has also completed.
            GuestMonitoringSubscriptionDO rval = impl.createGuestMonitoringSubscription(sessionKey, path, objectKey, guestEmail, subscriptionType, status);
            if (!"clearFinishedTransactionLocks".equals("createGuestMonitoringSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * All guest addresses go to the remote side in one call, and the locks are cleared once for
     * the whole batch, not once per address.
     */
    public void createGuestMonitoringSubscriptions(final UserSessionKey sessionKey, final Path path, final ObjectKey objectKey, final String[] guestEmails, final int subscriptionType, final String status) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "createGuestMonitoringSubscriptions",
                    new Class[]{UserSessionKey.class, Path.class, ObjectKey.class, String[].class, int.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // An empty or null array is passed through unchanged. This stub does not check it.
            impl.createGuestMonitoringSubscriptions(sessionKey, path, objectKey, guestEmails, subscriptionType, status);
            if (!"clearFinishedTransactionLocks".equals("createGuestMonitoringSubscriptions")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * NoSuchObjectException from impl is not caught here. It reaches the caller unwrapped and is
     * not recorded on the profile.
     */
    public void setGuestMonitoringSubscriptionData(final UserSessionKey sessionKey, final GuestMonitoringSubscriptionDO subscriptionDO) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "setGuestMonitoringSubscriptionData",
                    new Class[]{UserSessionKey.class, GuestMonitoringSubscriptionDO.class}, "Call through RMI API layer.");
        }
        try {
            impl.setGuestMonitoringSubscriptionData(sessionKey, subscriptionDO);
            if (!"clearFinishedTransactionLocks".equals("setGuestMonitoringSubscriptionData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Even this read clears finished transaction locks afterwards, so it costs two remote round
     * trips.
     */
    public GuestMonitoringSubscriptionDO getGuestMonitoringSubscriptionData(final UserSessionKey sessionKey, final ObjectKey objectKey, final String guestEmail) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getGuestMonitoringSubscriptionData",
                    new Class[]{UserSessionKey.class, ObjectKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Whatever impl returns, including null, is returned as is.
            GuestMonitoringSubscriptionDO rval = impl.getGuestMonitoringSubscriptionData(sessionKey, objectKey, guestEmail);
            if (!"clearFinishedTransactionLocks".equals("getGuestMonitoringSubscriptionData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Same read pattern: one remote fetch, then one lock-clear call for the session.
     */
    public GuestMonitoringSubscriptionList getGuestMonitoringSubscriptions(final UserSessionKey sessionKey, final ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getGuestMonitoringSubscriptions",
                    new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            GuestMonitoringSubscriptionList rval = impl.getGuestMonitoringSubscriptions(sessionKey, objectKey);
            if (!"clearFinishedTransactionLocks".equals("getGuestMonitoringSubscriptions")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Single-address removal. The batch version takes an array and makes one remote call for all
     * addresses.
     */
    public void removeGuestMonitoringSubscription(final UserSessionKey sessionKey, final String guestEmail, final String eventOperation, final ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "removeGuestMonitoringSubscription",
                    new Class[]{UserSessionKey.class, String.class, String.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.removeGuestMonitoringSubscription(sessionKey, guestEmail, eventOperation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("removeGuestMonitoringSubscription")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * One remote call for every address, followed by one lock clear.
     */
    public void removeGuestMonitoringSubscriptions(final UserSessionKey sessionKey, final String[] guestEmails, final String eventOperation, final ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "removeGuestMonitoringSubscriptions",
                    new Class[]{UserSessionKey.class, String[].class, String.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.removeGuestMonitoringSubscriptions(sessionKey, guestEmails, eventOperation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("removeGuestMonitoringSubscriptions")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Removes guest subscriptions by object key only; no event operation or address narrows the
     * removal.
     */
    public void deleteGuestSubscriptionsByObject(final UserSessionKey sessionKey, final ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "deleteGuestSubscriptionsByObject",
                    new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteGuestSubscriptionsByObject(sessionKey, objectKey);
            if (!"clearFinishedTransactionLocks".equals("deleteGuestSubscriptionsByObject")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Returns the link object created on the remote side. A failure in the later lock clear means
     * the link exists but the caller never receives it.
     */
    public MonitoringTemplateLinkDO createMonitoringTemplateLink(final UserSessionKey sessionKey, final MessagingTemplateKey templateKey, final String eventOperation, final String eventCategory) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "createMonitoringTemplateLink",
                    new Class[]{UserSessionKey.class, MessagingTemplateKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            MonitoringTemplateLinkDO rval = impl.createMonitoringTemplateLink(sessionKey, templateKey, eventOperation, eventCategory);
            if (!"clearFinishedTransactionLocks".equals("createMonitoringTemplateLink")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Overload that narrows by an object key prefix. SearchQuerySyntaxException passes through
     * unwrapped.
     */
    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(final UserSessionKey sessionKey, final String username, final String objectKeyPrefix) throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Both overloads of this method are profiled under the same name. Only the Class array
            // tells them apart.
            profile = new MethodProfile(SfMainRmiStub.class, "getMonitoringSubscriptionsByUser",
                    new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            MonitoringSubscriptionList rval = impl.getMonitoringSubscriptionsByUser(sessionKey, username, objectKeyPrefix);
            if (!"clearFinishedTransactionLocks".equals("getMonitoringSubscriptionsByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Overload that narrows by a Filter. InvalidUsernameException and SearchQuerySyntaxException
     * both pass through unwrapped, and neither is recorded on the profile.
     */
    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(final UserSessionKey sessionKey, final String username, final Filter filter, final boolean includeAppFolders) throws InvalidUsernameException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The boolean is recorded as boolean.class, which keeps this profile distinct from the
            // three-argument overload.
            profile = new MethodProfile(SfMainRmiStub.class, "getMonitoringSubscriptionsByUser",
                    new Class[]{UserSessionKey.class, String.class, Filter.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            MonitoringSubscriptionList rval = impl.getMonitoringSubscriptionsByUser(sessionKey, username, filter, includeAppFolders);
            if (!"clearFinishedTransactionLocks".equals("getMonitoringSubscriptionsByUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Returns a UserList for the object and event operation. NoSuchObjectException passes through
     * unwrapped.
     */
    public UserList getMonitoringSubscriptionsByObject(final UserSessionKey sessionKey, final ObjectKey objectKey, final String eventOperation) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getMonitoringSubscriptionsByObject",
                    new Class[]{UserSessionKey.class, ObjectKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            UserList rval = impl.getMonitoringSubscriptionsByObject(sessionKey, objectKey, eventOperation);
            if (!"clearFinishedTransactionLocks".equals("getMonitoringSubscriptionsByObject")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return rval;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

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

    public boolean isPendingApproval(UserSessionKey sessionKey, ObjectKey objectKey, String fieldName)
    {
        // Stays null while API profiling is off, so every later use must check for null first.
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "isPendingApproval",
                    new Class[] { UserSessionKey.class, ObjectKey.class, String.class }, "Call through RMI API layer.");
        }

        try
        {
            boolean result = impl.isPendingApproval(sessionKey, objectKey, fieldName);
            // This compares two literals, so it is always true in every method of this class and
            // the locks are always cleared after a successful call. It is false only in a method
            // named clearFinishedTransactionLocks, where clearing again would repeat the very call
            // just made.
            if (!"clearFinishedTransactionLocks".equals("isPendingApproval"))
            {
                // Clearing runs only when the remote call returned normally; any exception from
                // impl skips it. If the clearing itself throws, the result already fetched is lost
                // and the caller sees that exception instead.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            // Recorded only when profiling was on at the start of the call.
            if (_mp != null)
            {
                _mp.setException(e);
            }
            // Wrapped in an unchecked exception because the SfMain signature does not declare
            // RemoteException.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            // Built without the original exception, so the InvalidSessionKeyException survives
            // only in the profile, and only when profiling is on.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Both checks are needed. _mp is null when profiling was off at the start of the call.
            // If profiling is switched off during the call, end() is skipped and that profile is
            // left unended.
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    public Map getPendingChanges(UserSessionKey sessionKey, ObjectKey objectId)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getPendingChanges",
                    new Class[] { UserSessionKey.class, ObjectKey.class }, "Call through RMI API layer.");
        }

        try
        {
            Map result = impl.getPendingChanges(sessionKey, objectId);
            if (!"clearFinishedTransactionLocks".equals("getPendingChanges"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * NoSuchObjectException from the remote call passes through untranslated. It is not recorded
     * in the profile, and it skips the lock clearing.
     */
    public ChangeTransactionDO getChangeTransactionData(UserSessionKey sessionKey, ChangeTransactionKey transactionKey) throws NoSuchObjectException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getChangeTransactionData",
                    new Class[] { UserSessionKey.class, ChangeTransactionKey.class }, "Call through RMI API layer.");
        }

        try
        {
            ChangeTransactionDO result = impl.getChangeTransactionData(sessionKey, transactionKey);
            if (!"clearFinishedTransactionLocks".equals("getChangeTransactionData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * RBACPermissionDeniedException and SearchQuerySyntaxException pass through untranslated,
     * unrecorded in the profile, and without the lock clearing.
     */
    public ChangeApprovalItemList getChangeTransactionList(UserSessionKey sessionKey, FolderPath reviewerFolderPath, Operation op, Filter filters) throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getChangeTransactionList",
                    new Class[] { UserSessionKey.class, FolderPath.class, Operation.class, Filter.class }, "Call through RMI API layer.");
        }

        try
        {
            ChangeApprovalItemList result = impl.getChangeTransactionList(sessionKey, reviewerFolderPath, op, filters);
            if (!"clearFinishedTransactionLocks".equals("getChangeTransactionList"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * Overload keyed by project path rather than folder path. itemScope and numRows are forwarded
     * without any range check here.
     */
    public ChangeApprovalItemList getChangeTransactionList(UserSessionKey sessionKey, ProjectPath reviewerProjectPath,
                                    Operation op, Filter filters, int itemScope, int numRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Integer.TYPE is the class of primitive int, matching the int parameters;
            // Integer.class would describe a different signature. This parameter list is the only
            // thing telling this profile apart from the other getChangeTransactionList overload,
            // which uses the same name.
            _mp = new MethodProfile(SfMainRmiStub.class, "getChangeTransactionList",
                    new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, Filter.class, Integer.TYPE, Integer.TYPE},
                    "Call through RMI API layer.");
        }

        try
        {
            ChangeApprovalItemList result = impl.getChangeTransactionList(sessionKey, reviewerProjectPath, op, filters, itemScope, numRows);
            if (!"clearFinishedTransactionLocks".equals("getChangeTransactionList"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * Returns normally when the remote side finds no conflict, and only then are the locks
     * cleared. PendingChangesConflictException passes through untranslated and leaves the locks
     * uncleared.
     */
    public void assertNoChangeConflict(UserSessionKey sessionKey, String context, ObjectDO originalData, ObjectDO updatedData) throws PendingChangesConflictException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "assertNoChangeConflict",
                    new Class[]{UserSessionKey.class, String.class, ObjectDO.class, ObjectDO.class},
                    "Call through RMI API layer.");
        }

        try
        {
            impl.assertNoChangeConflict(sessionKey, context, originalData, updatedData);
            if (!"clearFinishedTransactionLocks".equals("assertNoChangeConflict"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    public ConfigurationDO getConfiguration(UserSessionKey sessionKey)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getConfiguration", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }
        try
        {
            ConfigurationDO result = impl.getConfiguration(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getConfiguration"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * @see SfMainRemote#isTemplateDisabled(UserSessionKey, String) 
     */
    public boolean isTemplateDisabled(UserSessionKey sessionKey, String templateName)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "isTemplateDisabled",
                    new Class[] { UserSessionKey.class,  String.class }, "Call through RMI API layer.");
        }
        try
        {
            boolean result = impl.isTemplateDisabled(sessionKey, templateName);
            if (!"clearFinishedTransactionLocks".equals("isTemplateDisabled"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    public Map getSFCEProjectMapping(UserSessionKey sessionKey)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getSFCEProjectMapping", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }

        try
        {
            Map result = impl.getSFCEProjectMapping(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getSFCEProjectMapping"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    public List getSFCEProjectKeys(UserSessionKey sessionKey)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getSFCEProjectKeys", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }

        try
        {
            List result = impl.getSFCEProjectKeys(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getSFCEProjectKeys"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * A null Long from the remote side is returned as is; unboxing it is left to the caller.
     */
    public Long getSFCEDaemonSleepPeriod(UserSessionKey sessionKey)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getSFCEDaemonSleepPeriod", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }

        try
        {
            Long result = impl.getSFCEDaemonSleepPeriod(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getSFCEDaemonSleepPeriod"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    public boolean isEmailServerReachable(UserSessionKey sessionKey)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "isEmailServerReachable",
                    new Class[] { UserSessionKey.class }, "Call through RMI API layer.");
        }

        try
        {
            boolean result = impl.isEmailServerReachable(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("isEmailServerReachable"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * Nothing is returned. The locks are cleared only after the remote send returns normally.
     */
    public void sendAllDigestMessages(UserSessionKey sessionKey)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "sendAllDigestMessages", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }

        try
        {
            impl.sendAllDigestMessages(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("sendAllDigestMessages"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * InvalidMessageDestinationException passes through untranslated, unrecorded in the profile,
     * and without the lock clearing.
     */
    public boolean isEmailAddressBlacklisted(UserSessionKey sessionKey, String emailAddress) throws InvalidMessageDestinationException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "isEmailAddressBlacklisted",
                    new Class[] { UserSessionKey.class, String.class }, "Call through RMI API layer.");
        }

        try
        {
            boolean result = impl.isEmailAddressBlacklisted(sessionKey, emailAddress);
            if (!"clearFinishedTransactionLocks".equals("isEmailAddressBlacklisted"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * InvalidMessageDestinationException passes through untranslated, unrecorded in the profile,
     * and without the lock clearing.
     */
    public void blacklistEmailAddress(UserSessionKey sessionKey, String emailAddress) throws InvalidMessageDestinationException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "blacklistEmailAddress",
                    new Class[] { UserSessionKey.class, String.class }, "Call through RMI API layer.");
        }

        try
        {
            impl.blacklistEmailAddress(sessionKey, emailAddress);
            if (!"clearFinishedTransactionLocks".equals("blacklistEmailAddress"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * InvalidMessageDestinationException passes through untranslated, unrecorded in the profile,
     * and without the lock clearing.
     */
    public void unblacklistEmailAddress(UserSessionKey sessionKey, String emailAddress) throws InvalidMessageDestinationException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "unblacklistEmailAddress",
                    new Class[] { UserSessionKey.class, String.class }, "Call through RMI API layer.");
        }

        try
        {
            impl.unblacklistEmailAddress(sessionKey, emailAddress);
            if (!"clearFinishedTransactionLocks".equals("unblacklistEmailAddress"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

	/**
	 * Overload taking StoredFileDO[]. The StoredFileKey[] overload further down uses the same
	 * profile name, so only the parameter type array tells the two apart in profiling output.
	 */
	public AttachmentDO[] createAttachments(UserSessionKey sessionKey,
			ObjectKey objectId, StoredFileDO[] storedFiles) {
		// Serves as the profile name and is compared against "clearFinishedTransactionLocks"
		// below. It must match the method's own name for that guard to mean anything.
		String method = "createAttachments";
		MethodProfile profile = null;
		// With profiling off, profile stays null and every later profile call is skipped.
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							ObjectKey.class,
							StoredFileDO[].class },
					"Call through RMI API layer.");
		try {
			AttachmentDO[] result = impl.createAttachments(sessionKey, objectId,
					storedFiles);
			// Keeps the lock-clearing step from calling itself when the stubbed method is
			// clearFinishedTransactionLocks. Here the names differ, so the clear always runs. It
			// runs only after the remote call returned normally; if that call threw, this stub
			// clears no locks.
			if (!"clearFinishedTransactionLocks".equals(method)) {
				// The clear goes through a separately obtained SfMain stub with the same session
				// key, which makes it a second remote call. If it fails, that failure reaches the
				// caller instead of the result, even though the main call has already completed.
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			// SfSystemException is not declared in the signature, so it must be unchecked. The
			// RemoteException is kept as its cause.
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			// The caller sees only InvalidUserSessionException, and the original exception is not
			// attached as a cause.
			throw new InvalidUserSessionException();
		} finally {
			// Profiling is checked again here, so a profile started before profiling was switched
			// off is never ended. Exceptions other than the two caught above skip setException but
			// still end the profile.
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Single-file variant taking a StoredFileKey. It differs from the StoredFileDO overload below
	 * only by that entry in the profile parameter types.
	 */
	public AttachmentDO createAttachment(UserSessionKey sessionKey,
			ObjectKey objectId, StoredFileKey storedFileKey) {
		String method = "createAttachment";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							ObjectKey.class,
							StoredFileKey.class },
					"Call through RMI API layer.");
		try {
			AttachmentDO result = impl.createAttachment(sessionKey, objectId,
					storedFileKey);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Same as the first createAttachments but with stored file keys, and it shares that method's
	 * profile name.
	 */
	public AttachmentDO[] createAttachments(UserSessionKey sessionKey,
			ObjectKey objectId, StoredFileKey[] storedFileKeys) {
		String method = "createAttachments";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							ObjectKey.class,
							StoredFileKey[].class },
					"Call through RMI API layer.");
		try {
			AttachmentDO[] result = impl.createAttachments(sessionKey, objectId,
					storedFileKeys);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Single-file variant taking a StoredFileDO. It shares the profile name "createAttachment"
	 * with the StoredFileKey overload above.
	 */
	public AttachmentDO createAttachment(UserSessionKey sessionKey,
			ObjectKey objectId, StoredFileDO storedFile) {
		String method = "createAttachment";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							ObjectKey.class,
							StoredFileDO.class },
					"Call through RMI API layer.");
		try {
			AttachmentDO result = impl.createAttachment(sessionKey, objectId,
					storedFile);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Returns nothing, but lock clearing still runs after a successful delete.
	 */
	public void deleteAttachment(UserSessionKey sessionKey,
			AttachmentKey attachmentId) {
		String method = "deleteAttachment";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							AttachmentKey.class },
					"Call through RMI API layer.");
		try {
			impl.deleteAttachment(sessionKey, attachmentId);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * The count comes back as a primitive int, so there is no null result to pass on.
	 */
	public int getAttachmentCount(UserSessionKey sessionKey, ObjectKey objectId) {
		String method = "getAttachmentCount";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class, ObjectKey.class },
					"Call through RMI API layer.");
		try {
			int result = impl.getAttachmentCount(sessionKey, objectId);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * The profile records includeDeleted as boolean.class, not Boolean.class, so the parameter
	 * list matches the primitive signature.
	 */
	public AttachmentList listAttachments(UserSessionKey sessionKey,
			ObjectKey objectId, boolean includeDeleted) {
		String method = "listAttachments";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							ObjectKey.class,
							boolean.class },
					"Call through RMI API layer.");
		try {
			AttachmentList result = impl.listAttachments(sessionKey, objectId,
					includeDeleted);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Looks the attachment up by Path. NoSuchObjectException propagates without being recorded on
	 * the profile, and no locks are cleared when it is thrown.
	 */
	public AttachmentDO getAttachmentData(UserSessionKey sessionKey,
			Path objectPath, AttachmentKey attachmentId)
			throws NoSuchObjectException {
		String method = "getAttachmentData";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							Path.class,
							AttachmentKey.class },
					"Call through RMI API layer.");
		try {
			AttachmentDO result = impl.getAttachmentData(sessionKey, objectPath,
					attachmentId);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * String-identified variant of the Path lookup above. The two are told apart in profiling only
	 * by String.class versus Path.class.
	 */
	public AttachmentDO getAttachmentData(UserSessionKey sessionKey,
			String objectId, AttachmentKey attachmentId)
			throws NoSuchObjectException {
		String method = "getAttachmentData";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							String.class,
							AttachmentKey.class },
					"Call through RMI API layer.");
		try {
			AttachmentDO result = impl.getAttachmentData(sessionKey, objectId,
					attachmentId);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	public boolean checkAttachSizeRule(UserSessionKey sessionKey,
			StoredFileDO[] attachments, String objectType) {
		String method = "checkAttachSizeRule";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							StoredFileDO[].class,
							String.class },
					"Call through RMI API layer.");
		try {
			boolean result = impl.checkAttachSizeRule(sessionKey, attachments,
					objectType);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * InvalidGroupnameException from the remote side passes straight through, and the profile is
	 * still ended.
	 */
	public GroupKey getGroupKey(UserSessionKey sessionKey, String fullName)
			throws InvalidGroupnameException {
		String method = "getGroupKey";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class, String.class },
					"Call through RMI API layer.");
		try {
			GroupKey result = impl.getGroupKey(sessionKey, fullName);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Lookup by full name. It declares InvalidGroupnameException, while the GroupKey overload
	 * below declares NoSuchObjectException instead. Both share the profile name "getGroupData".
	 */
	public GroupDO getGroupData(UserSessionKey sessionKey, String fullName)
			throws InvalidGroupnameException {
		String method = "getGroupData";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class, String.class },
					"Call through RMI API layer.");
		try {
			GroupDO result = impl.getGroupData(sessionKey, fullName);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * Lookup by key. A missing group surfaces as NoSuchObjectException, passed through from the
	 * remote call.
	 */
	public GroupDO getGroupData(UserSessionKey sessionKey, GroupKey groupId)
			throws NoSuchObjectException {
		String method = "getGroupData";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							GroupKey.class },
					"Call through RMI API layer.");
		try {
			GroupDO result = impl.getGroupData(sessionKey, groupId);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * The version, name, permission and lookup exceptions declared here come straight from the
	 * remote call. None of them is recorded on the profile, and locks are not cleared when one is
	 * thrown.
	 */
	public void setGroupData(UserSessionKey sessionKey, GroupDO groupData)
			throws VersionMismatchException, InvalidGroupnameException,
			NameAlreadyExistsException, RBACPermissionDeniedException,
			NoSuchObjectException {
		String method = "setGroupData";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class, GroupDO.class },
					"Call through RMI API layer.");
		try {
			impl.setGroupData(sessionKey, groupData);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * The returned GroupDO is whatever the remote side produced. Name and permission failures
	 * propagate as declared and skip lock clearing.
	 */
	public GroupDO createGroup(UserSessionKey sessionKey, String fullName,
			String description) throws InvalidGroupnameException,
			NameAlreadyExistsException, RBACPermissionDeniedException {
		String method = "createGroup";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class,
							String.class,
							String.class },
					"Call through RMI API layer.");
		try {
			GroupDO result = impl.createGroup(sessionKey, fullName, description);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

	/**
	 * A delete rejected for permission or user-modification reasons propagates unchanged, and
	 * locks are cleared only after a successful delete.
	 */
	public void deleteGroup(UserSessionKey sessionKey, GroupKey groupKey)
			throws NoSuchObjectException, RBACPermissionDeniedException,
			IllegalUserModificationException {
		String method = "deleteGroup";
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled())
			profile = new MethodProfile(SfMainRmiStub.class, method,
					new Class[]{
							UserSessionKey.class, GroupKey.class },
					"Call through RMI API layer.");
		try {
			impl.deleteGroup(sessionKey, groupKey);
			if (!"clearFinishedTransactionLocks".equals(method)) {
				SfMain stub = (SfMain) ClientSideApiStubFactory
						.getClientSideApiStub(SfMain.class);
				stub.clearFinishedTransactionLocks(sessionKey);
			}
		} catch (RemoteException e) {
			if (profile != null)
				profile.setException(e);
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null)
				profile.setException(e);
			throw new InvalidUserSessionException();
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null)
				profile.end();
		}
	}

  /**
   * Declared checked exceptions such as SearchQuerySyntaxException pass straight through from the
   * remote call. They are not recorded on the profile, and locks are not cleared.
   */
  public GroupList listGroups(UserSessionKey userSessionKey, Filter filter)
    throws SearchQuerySyntaxException {
    // This stays null when profiling is off, so every later use of the profile is guarded by a
    // null check.
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "listGroups", new Class[] {
          UserSessionKey.class, Filter.class
        }, "Call through RMI API layer.");
    }
    // The outer try exists only for the finally, so end() also runs when a catch block rethrows.
    try {
      try {
        // Any exception from the remote call skips lock clearing, because clearing follows it in
        // the same block.
        GroupList result = impl.listGroups(userSessionKey, filter);
        // In every method here the two literals differ, so this test is always true. The follow-up
        // call is skipped only where the enclosing method's own name is
        // clearFinishedTransactionLocks.
        if (!"clearFinishedTransactionLocks".equals("listGroups")) {
          // Lock clearing goes through a stub fetched from the factory on every call rather than
          // through impl. It is therefore a separate API call with its own profiling and error
          // mapping.
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          // This runs only after the remote call returned normally. If it throws, the result
          // already fetched is discarded and the caller sees this exception instead.
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        // SfSystemException is thrown from methods that declare no checked exceptions, so it is
        // unchecked. The RemoteException is kept as its cause.
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        // The InvalidSessionKeyException is not passed on, so its message and stack trace are lost
        // here. Only the profile, when enabled, records it.
        throw new InvalidUserSessionException();
      }
    } finally {
      // Profiling is tested again here. A profile started while profiling was on is never ended if
      // profiling is switched off during the call.
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * Here the side effect happens before lock clearing. If clearing fails, the member has already
   * been added remotely even though this call ends with an exception.
   */
  public void addGroupMember(UserSessionKey userSessionKey, GroupKey groupId, String username)
    throws NoSuchObjectException, InvalidUsernameException,
    RBACPermissionDeniedException, IlLegalGroupMemberAddException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "addGroupMember", new Class[] {
          UserSessionKey.class, GroupKey.class, String.class
        }, "Call through RMI API layer.");
    }
    // A single try serves both the catches and the finally, because there is no result to return.
    try {
      impl.addGroupMember(userSessionKey, groupId, username);
      if (!"clearFinishedTransactionLocks".equals("addGroupMember")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(userSessionKey);
      }
    } catch (RemoteException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new SfSystemException(ex);
    } catch (InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * The whole list goes in one remote call, and locks are cleared once for the list, not once per
   * name.
   */
  public void addGroupMembers(UserSessionKey userSessionKey, GroupKey groupId, List usernames)
    throws NoSuchObjectException, InvalidUsernameException,
    RBACPermissionDeniedException, IlLegalGroupMemberAddException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "addGroupMembers", new Class[] {
          UserSessionKey.class, GroupKey.class, List.class
        }, "Call through RMI API layer.");
    }
    try {
      // NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException and
      // IlLegalGroupMemberAddException propagate unchanged and skip lock clearing.
      impl.addGroupMembers(userSessionKey, groupId, usernames);
      if (!"clearFinishedTransactionLocks".equals("addGroupMembers")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(userSessionKey);
      }
    } catch (RemoteException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new SfSystemException(ex);
    } catch (InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * This follows the same order as addGroupMember: the remote removal first, then lock clearing
   * with the same session key.
   */
  public void removeGroupMember(UserSessionKey userSessionKey, GroupKey groupId, String username)
    throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "removeGroupMember", new Class[] {
          UserSessionKey.class, GroupKey.class, String.class
        }, "Call through RMI API layer.");
    }
    try {
      impl.removeGroupMember(userSessionKey, groupId, username);
      if (!"clearFinishedTransactionLocks".equals("removeGroupMember")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(userSessionKey);
      }
    } catch (RemoteException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new SfSystemException(ex);
    } catch (InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * This is the list form of removeGroupMember. It makes one remote call and clears locks once.
   */
  public void removeGroupMembers(UserSessionKey userSessionKey, GroupKey groupId, List usernames)
    throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "removeGroupMembers", new Class[] {
          UserSessionKey.class, GroupKey.class, List.class
        }, "Call through RMI API layer.");
    }
    try {
      impl.removeGroupMembers(userSessionKey, groupId, usernames);
      if (!"clearFinishedTransactionLocks".equals("removeGroupMembers")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(userSessionKey);
      }
    } catch (RemoteException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new SfSystemException(ex);
    } catch (InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * Only InvalidUsernameException and RBACPermissionDeniedException pass through unchanged. Every
   * other remote failure is mapped by the catches below.
   */
  public void removeUserFromAllGroups(UserSessionKey userSessionKey, String username)
    throws InvalidUsernameException, RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "removeUserFromAllGroups", new Class[] {
          UserSessionKey.class, String.class
        }, "Call through RMI API layer.");
    }
    try {
      impl.removeUserFromAllGroups(userSessionKey, username);
      if (!"clearFinishedTransactionLocks".equals("removeUserFromAllGroups")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(userSessionKey);
      }
    } catch (RemoteException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new SfSystemException(ex);
    } catch (InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * The method name is shared with the filtered overload. The parameter type array must match this
   * signature so the two overloads stay apart in profiling output.
   */
  public GroupMemberList getActiveGroupMembers(UserSessionKey userSessionKey, GroupKey groupId)
    throws NoSuchObjectException, RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getActiveGroupMembers", new Class[] {
          UserSessionKey.class, GroupKey.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupMemberList result = impl.getActiveGroupMembers(userSessionKey, groupId);
        if (!"clearFinishedTransactionLocks".equals("getActiveGroupMembers")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * The profile's type array includes Filter.class, which separates this profile entry from the
   * two-argument overload.
   */
  public GroupMemberList getActiveGroupMembers(
    UserSessionKey userSessionKey, GroupKey groupId, Filter filter)
    throws SearchQuerySyntaxException, NoSuchObjectException,
    RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getActiveGroupMembers", new Class[] {
          UserSessionKey.class, GroupKey.class, Filter.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupMemberList result = impl.getActiveGroupMembers(userSessionKey, groupId, filter);
        if (!"clearFinishedTransactionLocks".equals("getActiveGroupMembers")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * This reads data but still clears finished transaction locks after a successful return, like
   * every method here.
   */
  public GroupMemberList getGroupMembers(UserSessionKey userSessionKey, GroupKey groupId)
    throws NoSuchObjectException, RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getGroupMembers", new Class[] {
          UserSessionKey.class, GroupKey.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupMemberList result = impl.getGroupMembers(userSessionKey, groupId);
        if (!"clearFinishedTransactionLocks".equals("getGroupMembers")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * A malformed filter surfaces as SearchQuerySyntaxException from the remote side. That exception
   * bypasses both catches and lock clearing.
   */
  public GroupMemberList getGroupMembers(
    UserSessionKey userSessionKey, GroupKey groupId, Filter filter)
    throws SearchQuerySyntaxException, NoSuchObjectException,
    RBACPermissionDeniedException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getGroupMembers", new Class[] {
          UserSessionKey.class, GroupKey.class, Filter.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupMemberList result = impl.getGroupMembers(userSessionKey, groupId, filter);
        if (!"clearFinishedTransactionLocks".equals("getGroupMembers")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * The profile descriptor must list String.class for the username, matching the signature.
   */
  public GroupList getUserGroups(UserSessionKey userSessionKey, String username)
    throws InvalidUsernameException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getUserGroups", new Class[] {
          UserSessionKey.class, String.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupList result = impl.getUserGroups(userSessionKey, username);
        if (!"clearFinishedTransactionLocks".equals("getUserGroups")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * This overload adds Filter.class to the profile's type array to keep it apart from the
   * two-argument form.
   */
  public GroupList getUserGroups(UserSessionKey userSessionKey, String username, Filter filter)
    throws InvalidUsernameException, SearchQuerySyntaxException {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getUserGroups", new Class[] {
          UserSessionKey.class, String.class, Filter.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupList result = impl.getUserGroups(userSessionKey, username, filter);
        if (!"clearFinishedTransactionLocks".equals("getUserGroups")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * This declares no checked exceptions. Callers can only see the unchecked SfSystemException or
   * InvalidUserSessionException from the mapping below.
   */
  public Map getProjectToGroupLookupMap(UserSessionKey userSessionKey) {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getProjectToGroupLookupMap", new Class[] {
          UserSessionKey.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        // The map is returned as received from the remote call. No copy or wrapping happens in
        // this stub.
        Map result = impl.getProjectToGroupLookupMap(userSessionKey);
        if (!"clearFinishedTransactionLocks".equals("getProjectToGroupLookupMap")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * Like getProjectToGroupLookupMap, this declares no checked exceptions. Every remote failure the
   * catches handle reaches callers unchecked.
   */
  public GroupList getMemberGroupsWithAdminPermission(
    UserSessionKey userSessionKey, ProjectKey projectKey) {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "getMemberGroupsWithAdminPermission", new Class[] {
          UserSessionKey.class, ProjectKey.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        GroupList result = impl.getMemberGroupsWithAdminPermission(userSessionKey, projectKey);
        if (!"clearFinishedTransactionLocks".equals("getMemberGroupsWithAdminPermission")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * After the remote cache clear succeeds, finished transaction locks are cleared as well, using
   * the same session key.
   */
  public void clearGroupCache(UserSessionKey userSessionKey) {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "clearGroupCache", new Class[] {
          UserSessionKey.class
        }, "Call through RMI API layer.");
    }
    try {
      impl.clearGroupCache(userSessionKey);
      if (!"clearFinishedTransactionLocks".equals("clearGroupCache")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(userSessionKey);
      }
    } catch (RemoteException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new SfSystemException(ex);
    } catch (InvalidSessionKeyException ex) {
      if (methodProfile != null) {
        methodProfile.setException(ex);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

  /**
   * The adapter category string is forwarded as given. This stub does no validation of it, and an
   * empty or null value is passed on unchanged.
   */
  public AdapterList listAdapters(UserSessionKey userSessionKey, String adapterCategory) {
    MethodProfile methodProfile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      methodProfile = new MethodProfile(
        SfMainRmiStub.class, "listAdapters", new Class[] {
          UserSessionKey.class, String.class
        }, "Call through RMI API layer.");
    }
    try {
      try {
        AdapterList result = impl.listAdapters(userSessionKey, adapterCategory);
        if (!"clearFinishedTransactionLocks".equals("listAdapters")) {
          SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
          sfMain.clearFinishedTransactionLocks(userSessionKey);
        }
        return result;
      } catch (RemoteException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new SfSystemException(ex);
      } catch (InvalidSessionKeyException ex) {
        if (methodProfile != null) {
          methodProfile.setException(ex);
        }
        throw new InvalidUserSessionException();
      }
    } finally {
      if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
        methodProfile.end();
      }
    }
  }

    //~ Methods

    /**
     * Returns a data object describing an integration adapter.
     *
     * @param sessionKey session identifier
     * @param adapterName name of adapter
     * @return data object
     * @throws NoSuchObjectException if invalid adapter name
     */
    @Override
    public AdapterDO getAdapterData(UserSessionKey sessionKey, String adapterName)
        throws NoSuchObjectException {
        // Forwards to impl.getAdapterData. NoSuchObjectException from the remote call is not
        // caught here and reaches the caller unchanged.
        MethodProfile profile = null;
        // A profile exists only if profiling was enabled at entry. Otherwise profile stays null
        // and every later profile step is skipped.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The class, method name and parameter types passed here identify the profiled method,
            // so they must match this method's signature.
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "getAdapterData",
                    new Class[] {UserSessionKey.class, String.class},
                    "Call through RMI API layer.")));
        }
        try {
            try {
                final AdapterDO adapterDO = impl.getAdapterData(sessionKey, adapterName);
                // Both sides of this test are string literals, so it is always true here and the
                // clearing always runs after a successful call. It is false only in a method named
                // clearFinishedTransactionLocks, where the clearing call would be the wrapped call
                // itself. When copying this block, keep the literal on the right equal to the
                // enclosing method's name.
                if (!"clearFinishedTransactionLocks".equals("getAdapterData")) {
                    SfMain api = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	                // This runs only after impl returned normally, so a failed remote call leaves
	                // locks uncleared. The call goes through a stub fetched from the factory each
	                // time, which makes it a second call. Anything it throws reaches the caller
	                // even though the remote call above already took effect, and the result is
	                // then never returned.
	                api.clearFinishedTransactionLocks(sessionKey);
                }
                return adapterDO;
            } catch (RemoteException e) {
                // Only RemoteException and InvalidSessionKeyException are recorded on the profile.
                // Other exceptions from the remote call pass through uncaught and unrecorded, and
                // the profile is simply ended.
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                // RemoteException is checked and the SfMain signatures do not declare it, so it is
                // wrapped in SfSystemException, which is given the RemoteException.
                // listExternalSystems declares no exceptions at all, so SfSystemException must be
                // unchecked.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                // The replacement is built without the InvalidSessionKeyException. The original
                // detail therefore survives only on the profile, and only when profiling was on at
                // entry.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Profiling is checked again here, so if it was switched off during the call, end() is
            // skipped even though a profile was started. The null check covers the opposite case:
            // profiling was off at entry and has been switched on since.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Adds an external system.
     *
     * @param sessionKey session identifier
     * @param title external system title
     * @param description external system description
     * @param adapterName adapter name
     * @param adapterCategory adapter category
     * @param parameters array of configuration parameters
     * @return data object describing the external system
     * @throws ExternalSystemInvalidException if external system is not valid
     */
    @Override
    public ExternalSystemDO addExternalSystem(UserSessionKey sessionKey,
                                              String title, String description, String adapterName,
                                              String adapterCategory, NamedValue[] parameters)
        throws ExternalSystemInvalidException {
        // Forwards to impl.addExternalSystem. ExternalSystemInvalidException from the remote call
        // passes through uncaught.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "addExternalSystem",
                    new Class[] {UserSessionKey.class, String.class, String.class, String.class,
                        String.class, NamedValue[].class}, "Call through RMI API layer.")));
        }
        try {
            try {
                // RMI serializes the NamedValue array and its elements. If any element cannot be
                // serialized, the call fails with a RemoteException, which arrives as
                // SfSystemException.
                final ExternalSystemDO externalSystemDO =
                    impl.addExternalSystem(sessionKey, title, description, adapterName,
                        adapterCategory, parameters);
                if (!"clearFinishedTransactionLocks".equals("addExternalSystem")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	                api.clearFinishedTransactionLocks(sessionKey);
                }
                return externalSystemDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * List of all integrated applications configured on the system.
     *
     * @param sessionKey session identifier
     * @param adapterCategory the adapter category
     * @return list of externalSystemDO
     */
    @Override
    public ExternalSystemList listExternalSystems(UserSessionKey sessionKey,
        String adapterCategory) {
        // Declares no checked exceptions, so every failure reaches the caller as an unchecked
        // exception.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "listExternalSystems",
                    new Class[] {UserSessionKey.class, String.class},
                    "Call through RMI API layer.")));
        }
        try {
            try {
                final ExternalSystemList externalSystemList = 
                	impl.listExternalSystems(sessionKey, adapterCategory);
                if (!"clearFinishedTransactionLocks".equals("listExternalSystems")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
			        api.clearFinishedTransactionLocks(sessionKey);
                }
                return externalSystemList;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Fetches a data object for a specific external system.
     *
     * @param sessionKey session identifier
     * @param externalSystemKey the external system identifier
     * @return data object
     * @throws NoSuchObjectException if external system is not valid
     */
    @Override
    public ExternalSystemDO getExternalSystemData(UserSessionKey sessionKey,
        ExternalSystemKey externalSystemKey)
        throws NoSuchObjectException {
        // Forwards to impl.getExternalSystemData. NoSuchObjectException passes through uncaught.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "getExternalSystemData",
                    new Class[] {UserSessionKey.class, ExternalSystemKey.class},
                    "Call through RMI API layer.")));
        }
        try {
            try {
                final ExternalSystemDO externalSystemDO =
                	impl.getExternalSystemData(sessionKey, externalSystemKey);
                if (!"clearFinishedTransactionLocks".equals("getExternalSystemData")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
			        api.clearFinishedTransactionLocks(sessionKey);
                }
                return externalSystemDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Update the external system config param.
     *
     * @param sessionKey session identifier
     * @param externalSystemDO data object describing the external system
     * @throws NoSuchObjectException if external system id is not valid
     * @throws ExternalSystemInvalidException if invalid external system
     */
    @Override
    public void setExternalSystemData(UserSessionKey sessionKey,
        ExternalSystemDO externalSystemDO)
        throws NoSuchObjectException, ExternalSystemInvalidException {
        // Forwards to impl.setExternalSystemData. NoSuchObjectException and
        // ExternalSystemInvalidException pass through, and there is no result to return.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "setExternalSystemData",
                    new Class[] {UserSessionKey.class, ExternalSystemDO.class},
                    "Call through RMI API layer.")));
        }
        // This method uses a single try holding both catches and the finally, unlike the nested
        // form in the value-returning methods. The behavior is the same, since the finally also
        // runs after either catch rethrows.
        try {
            impl.setExternalSystemData(sessionKey, externalSystemDO);
            if (!"clearFinishedTransactionLocks".equals("setExternalSystemData")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
		        api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Returns status information for all integrated applications.
     *
     * @param sessionKey session identifier
     * @return status information for the external systems
     */
    @Override
    public ExternalSystemStatusList getExternalSystemStatus(UserSessionKey sessionKey) {
        // Takes only the session key. Any failure reaches the caller unchecked, since nothing is
        // declared.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "getExternalSystemStatus", 
                	new Class[] {UserSessionKey.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                final ExternalSystemStatusList externalSystemStatus =
                    impl.getExternalSystemStatus(sessionKey);
                if (!"clearFinishedTransactionLocks".equals("getExternalSystemStatus")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
			        api.clearFinishedTransactionLocks(sessionKey);
                }
                return externalSystemStatus;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Deletes an existing external system.
     *
     * @param sessionKey session id
     * @param externalSystemKey the external system identifier
     */
    @Override
    public void deleteExternalSystem(UserSessionKey sessionKey,
        ExternalSystemKey externalSystemKey) {
        // Declares no checked exceptions and returns nothing. The caller learns of a failure only
        // through SfSystemException or InvalidUserSessionException.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "deleteExternalSystem",
                    new Class[] {UserSessionKey.class, ExternalSystemKey.class},
                    "Call through RMI API layer.")));
        }
        try {
            impl.deleteExternalSystem(sessionKey, externalSystemKey);
            if (!"clearFinishedTransactionLocks".equals("deleteExternalSystem")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
		        api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Returns the amount of disk space used by a project.
     *
     * @param sessionKey session identifier
     * @param projectId the project identifier
     * @return the amount of disk space used by the project
     */
    @Override
    public long getProjectDiskUsage(UserSessionKey sessionKey, ProjectKey projectId) {
        // Forwards to impl.getProjectDiskUsage.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "getProjectDiskUsage",
                    new Class[] {UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.")));
        }
        try {
            try {
                // The usage comes back as a primitive long, so there is no null result to handle.
                final long diskUsage = impl.getProjectDiskUsage(sessionKey, projectId);
                if (!"clearFinishedTransactionLocks".equals("getProjectDiskUsage")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
			        api.clearFinishedTransactionLocks(sessionKey);
                }
                return diskUsage;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProject(com.jalvinex.sf.server.types.UserSessionKey, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public ProjectDO createProject(UserSessionKey sessionKey, String projectName, 
    	String projectTitle, String projectDescription) 
    	throws RBACPermissionDeniedException, ObjectAlreadyExistsException, 
    			BadParameterException, InvalidNameException {
        // Forwards the four-argument createProject. Permission, duplicate, parameter and name
        // exceptions from the remote call pass through uncaught.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // All three createProject overloads use the same profile name, so only this Class
            // array tells them apart; keep it in step with the parameter list.
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "createProject",
                    new Class[] {UserSessionKey.class, 
                    	String.class, String.class, String.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                final ProjectDO projectDO = 
                	impl.createProject(sessionKey, projectName, 
            			projectTitle, projectDescription);
                if (!"clearFinishedTransactionLocks".equals("createProject")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return projectDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

	/**
	 * Same sequence as the four-argument createProject, but it calls
	 * impl.createProjectWithoutHomePage and profiles under that name. The declared exceptions pass
	 * through uncaught.
	 */
	@Override
	public ProjectDO createProjectWithoutHomePage(UserSessionKey sessionKey, String projectName, String projectTitle, String projectDescription) throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = ((MethodProfile) (new MethodProfile(SfMainRmiStub.class, "createProjectWithoutHomePage",
				new Class[] { UserSessionKey.class, String.class, String.class, String.class },
				"Call through RMI API layer.")));
		}
		try {
			try {
				final ProjectDO projectDO = impl.createProjectWithoutHomePage(sessionKey, projectName, projectTitle,
					projectDescription);
				if (!"clearFinishedTransactionLocks".equals("createProjectWithoutHomePage")) {
					SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					api.clearFinishedTransactionLocks(sessionKey);
				}
				return projectDO;
			}
			catch (RemoteException e) {
				if (profile != null) {
					((ProfileObject) (Object) profile).setException(e);
				}
				throw new SfSystemException(e);
			}
			catch (InvalidSessionKeyException e) {
				if (profile != null) {
					((ProfileObject) (Object) profile).setException(e);
				}
				throw new InvalidUserSessionException();
			}
		}
		finally {
			if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
				((ProfileObject) (Object) profile).end();
			}
		}
	}

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProject(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectKey, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public ProjectDO createProject(UserSessionKey sessionKey, ProjectKey projectKey, 
    	String projectName, String projectTitle, String projectDescription, String founderUsername) 
    	throws RBACPermissionDeniedException, NoSuchObjectException, 
    		ObjectAlreadyExistsException, BadParameterException, InvalidUsernameException, 
    		InvalidNameException {
        // Forwards the six-argument createProject, which adds a project key and a founder
        // username. InvalidUsernameException and NoSuchObjectException pass through along with the
        // other declared exceptions.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "createProject",
                    new Class[] {UserSessionKey.class, ProjectKey.class,
                    	String.class, String.class, String.class, String.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                final ProjectDO projectDO = 
                	impl.createProject(sessionKey, projectKey, projectName, 
            			projectTitle, projectDescription, founderUsername);
                if (!"clearFinishedTransactionLocks".equals("createProject")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return projectDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProject(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectKey, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public ProjectDO createProject(UserSessionKey sessionKey, ProjectKey projectKey, 
    	String projectName, String projectTitle, String projectDescription) 
    	throws RBACPermissionDeniedException, NoSuchObjectException, 
    		ObjectAlreadyExistsException, BadParameterException, InvalidNameException {
        // Forwards the five-argument createProject, which takes a caller-supplied project key.
        // NoSuchObjectException passes through along with the other declared exceptions.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "createProject",
                    new Class[] {UserSessionKey.class, ProjectKey.class,
                    	String.class, String.class, String.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                final ProjectDO projectDO = 
                	impl.createProject(sessionKey, projectKey, projectName, 
            			projectTitle, projectDescription);
                if (!"clearFinishedTransactionLocks".equals("createProject")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return projectDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProjectRequest(com.jalvinex.sf.server.types.UserSessionKey, java.lang.String, java.lang.String, java.lang.String, com.jalvinex.sf.server.types.ProjectKey)
     */
    @Override
    public ProjectRequestDO createProjectRequest(UserSessionKey sessionKey, 
    	String requestName, String requestTitle, String requestDescription, 
    	ProjectKey parentProjectKey) 
    	throws ObjectAlreadyExistsException, BadParameterException, 
    		RBACPermissionDeniedException, InvalidNameException {
        // Forwards the five-argument createProjectRequest. Its declared exceptions pass through
        // uncaught.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "createProjectRequest",
                    new Class[] {UserSessionKey.class, String.class, 
                    	String.class, String.class,	ProjectKey.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                final ProjectRequestDO projectRequestDO =
                	impl.createProjectRequest(sessionKey, requestName, requestTitle, 
                		requestDescription, parentProjectKey);
                if (!"clearFinishedTransactionLocks".equals("createProjectRequest")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return projectRequestDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProjectRequest(com.jalvinex.sf.server.types.UserSessionKey, java.lang.String, java.lang.String, java.lang.String, com.jalvinex.sf.server.types.ProjectKey, java.util.Map)
     */
	@Override
	public ProjectRequestDO createProjectRequest(UserSessionKey sessionKey, 
		String requestName, String requestTitle, String requestDescription,
		ProjectKey parentProjectKey, Map integratedAppParam) 
		throws ObjectAlreadyExistsException, BadParameterException, 
			RBACPermissionDeniedException, InvalidNameException {
        // Forwards createProjectRequest with the extra Map. Apart from the Map, it behaves like
        // the five-argument overload.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "createProjectRequest",
                    new Class[] {UserSessionKey.class, String.class, 
                    	String.class, String.class,	ProjectKey.class, Map.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                // RMI serializes the Map and every key and value in it. The raw Map type checks
                // nothing here, so a non-serializable entry only shows up as a RemoteException,
                // which arrives as SfSystemException.
                final ProjectRequestDO projectRequestDO =
	                impl.createProjectRequest(sessionKey, requestName, requestTitle, 
	                	requestDescription, parentProjectKey, integratedAppParam);
                if (!"clearFinishedTransactionLocks".equals("createProjectRequest")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return projectRequestDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
	}

	/**
	 * @see com.jalvinex.sf.server.api.sfmain.SfMain#getProjectRequestData(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.RequestKey)
	 */
	@Override
	public ProjectRequestDO getProjectRequestData(UserSessionKey sessionKey, RequestKey requestKey) 
		throws NoSuchObjectException {
        // Forwards to impl.getProjectRequestData. NoSuchObjectException passes through uncaught.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "getProjectRequestData",
                    new Class[] {UserSessionKey.class, RequestKey.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                final ProjectRequestDO projectRequestDO =
                	impl.getProjectRequestData(sessionKey, requestKey);
                if (!"clearFinishedTransactionLocks".equals("getProjectRequestData")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return projectRequestDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
	}

    /**
     * Approves a request through impl and returns the ProjectDO it produces. Declared checked
     * exceptions such as NoSuchObjectException or InvalidNameException reach the caller unchanged
     * and are not recorded on the profile. Only RemoteException and InvalidSessionKeyException are
     * caught and translated below.
     */
    public ProjectDO approveProjectRequest(UserSessionKey sessionKey, RequestKey requestKey, String endUserEmail, ProjectKey projectKeyToClone)
        throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, InvalidRequestStateException, BadParameterException, InvalidNameException, ApplicationTemplatingException
    {
        MethodProfile inner_profile = null;
        // A profile is created only while API profiling is enabled. Otherwise inner_profile stays
        // null and every later profiling step is skipped.
        if (ProfileObject.isApiProfilingEnabled())
        {
           // The Class array lists the parameter types in declaration order, so the profile names
           // this exact overload. It has to change along with the signature.
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "approveProjectRequest", 
                 new Class[] {UserSessionKey.class, RequestKey.class, String.class, ProjectKey.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            // If impl throws, control leaves before the lock-clearing step. Locks are therefore
            // cleared only after a call that returned normally.
            ProjectDO result = impl.approveProjectRequest(sessionKey, requestKey, endUserEmail, projectKeyToClone);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("approveProjectRequest")))
            {
                // The guard above compares two different fixed strings, so it is always true here
                // and the clear always runs. The stub is fetched from the factory on every call
                // rather than kept in a field.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // The result is returned only after the clear has finished. If
            // clearFinishedTransactionLocks throws, that exception reaches the caller instead of
            // the result, even though impl already completed.
            return result;

        }
        catch (RemoteException e)
        {
            // The failure is recorded before the rethrow, so the profile that finally ends carries
            // it.
            if (inner_profile != null) inner_profile.setException(e);
            // Transport failures surface as SfSystemException, with the RemoteException kept as
            // the cause.
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            // Callers see InvalidUserSessionException in place of the server's
            // InvalidSessionKeyException. Neither the message nor the original exception is passed
            // on.
            throw new InvalidUserSessionException();
        }
        finally
        {
          // Profiling enablement is read again here. If it is switched off after the profile was
          // created, end is never called for that profile.
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Rejects a request through impl. The flow matches approveProjectRequest except that nothing
     * is returned.
     */
    public void rejectProjectRequest(UserSessionKey sessionKey, RequestKey requestKey, String endUserEmail)
        throws NoSuchObjectException, RBACPermissionDeniedException, InvalidRequestStateException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "rejectProjectRequest", 
                 new Class[] {UserSessionKey.class, RequestKey.class, String.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            // InvalidRequestStateException and the other declared server failures pass through
            // unchanged, and the lock clear below is skipped when they occur.
            impl.rejectProjectRequest(sessionKey, requestKey, endUserEmail);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("rejectProjectRequest")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Membership check by username. It shares its name with the UserKey overload below, so
     * String.class in the Class array keeps their profiles apart.
     */
    public boolean isProjectMember(UserSessionKey sessionKey, ProjectKey projectId, String username)
        throws NoSuchObjectException, InvalidUsernameException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "isProjectMember", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, String.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            // The lock clear still follows this read-only query, because the guard does not depend
            // on what the method does.
            boolean result = impl.isProjectMember(sessionKey, projectId, username);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("isProjectMember")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Membership check by UserKey. UserKey.class in the Class array distinguishes its profile from
     * the username overload.
     */
    public boolean isProjectMember(UserSessionKey sessionKey, ProjectKey projectId, UserKey userId)
        throws NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "isProjectMember", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, UserKey.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            boolean result = impl.isProjectMember(sessionKey, projectId, userId);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("isProjectMember")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Both project ids arrive as plain strings and go to impl without any check here.
     * Self-parenting, permission and role rules are enforced only on the server side and surface
     * as the declared exceptions.
     */
    public void addProjectParent(UserSessionKey sessionKey, String projectId, String parentProjectId)
        throws SelfParentException, InvalidParentProjectException, ParentProjectPermissionDeniedException, InvalidProjectIdException, InvalidParentProjectIdException, RBACPermissionDeniedException, ChangeParentNotAllowedException, ParentRoleUsedInChildProjectsException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "addProjectParent", 
                 new Class[] {UserSessionKey.class, String.class, String.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            // A rejected parent change throws before the lock clear, so locks are cleared only
            // when the parent was actually added.
            impl.addProjectParent(sessionKey, projectId, parentProjectId);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("addProjectParent")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Removes the parents of projectId. ParentRoleUsedInChildProjectsException and the other
     * declared failures reach the caller as is, and locks are cleared only on success.
     */
    public void removeProjectParents(UserSessionKey sessionKey, String projectId)
        throws InvalidProjectIdException, RBACPermissionDeniedException, ParentRoleUsedInChildProjectsException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "removeProjectParents", 
                 new Class[] {UserSessionKey.class, String.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            impl.removeProjectParents(sessionKey, projectId);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("removeProjectParents")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Adds username to the project. The username is not validated here, so
     * InvalidUsernameException comes from impl, and a failed add skips the lock clear.
     */
    public void addProjectMember(UserSessionKey sessionKey, ProjectKey projectId, String username)
        throws NoSuchObjectException, InvalidUsernameException, RBACPermissionDeniedException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "addProjectMember", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, String.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            impl.addProjectMember(sessionKey, projectId, username);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("addProjectMember")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Removes username from the project. RemoveOnlyProjectAdminException from the server is
     * neither caught nor recorded on the profile; it goes straight to the caller.
     */
    public void removeProjectMember(UserSessionKey sessionKey, ProjectKey projectId, String username)
        throws NoSuchObjectException, InvalidUsernameException, RemoveOnlyProjectAdminException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "removeProjectMember", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, String.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            impl.removeProjectMember(sessionKey, projectId, username);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("removeProjectMember")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Three overloads share this name. Their Class arrays differ in length (two, three and five
     * entries), which keeps their profile entries separate.
     */
    public ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectId)
        throws NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "getActiveProjectMembers", 
                 new Class[] {UserSessionKey.class, ProjectKey.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList result = impl.getActiveProjectMembers(sessionKey, projectId);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("getActiveProjectMembers")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * The filter is forwarded as given. A malformed query surfaces as SearchQuerySyntaxException
     * from impl, unchanged.
     */
    public ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectId, Filter filter)
        throws SearchQuerySyntaxException, NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "getActiveProjectMembers", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList result = impl.getActiveProjectMembers(sessionKey, projectId, filter);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("getActiveProjectMembers")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * startWith and endAt go to impl unchanged. This wrapper applies no range or ordering check,
     * so their bounds are left to impl.
     */
    public ProjectMemberList getActiveProjectMembers(UserSessionKey sessionKey, ProjectKey projectId, Filter filter, int startWith, int endAt)
        throws SearchQuerySyntaxException, NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "getActiveProjectMembers", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class, int.class, int.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList result = impl.getActiveProjectMembers(sessionKey, projectId, filter, startWith, endAt);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("getActiveProjectMembers")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * The inherited-permissions flag is forwarded as is. boolean.class in the Class array
     * separates this profile from the Filter overload below.
     */
    public ProjectMemberList getProjectMembers(UserSessionKey sessionKey, ProjectKey projectId, boolean includeUsersHavingInheritedRolePermissions)
        throws NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "getProjectMembers", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, boolean.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList result = impl.getProjectMembers(sessionKey, projectId, includeUsersHavingInheritedRolePermissions);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("getProjectMembers")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * Filter variant of getProjectMembers. SearchQuerySyntaxException and NoSuchObjectException
     * pass through without being recorded on the profile.
     */
    public ProjectMemberList getProjectMembers(UserSessionKey sessionKey, ProjectKey projectId, Filter filter, boolean includeUsersHavingInheritedRolePermissions)
        throws SearchQuerySyntaxException, NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "getProjectMembers", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList result = impl.getProjectMembers(sessionKey, projectId, filter, includeUsersHavingInheritedRolePermissions);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("getProjectMembers")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }

    /**
     * The forums array is passed to impl as given. A null or empty array gets no special handling
     * here.
     */
    public UserList getProjectPosters(UserSessionKey sessionKey, ProjectKey projectId, String[] forums)
        throws NoSuchObjectException
    {
        MethodProfile inner_profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
           inner_profile  = new MethodProfile(SfMainRmiStub.class, "getProjectPosters", 
                 new Class[] {UserSessionKey.class, ProjectKey.class, String[].class}, 
                 "Call through RMI API layer.");
        }
        try
        {
            // If impl throws NoSuchObjectException, the lock clear below does not run for this
            // session.
            UserList result = impl.getProjectPosters(sessionKey, projectId, forums);

            // Propagate clearFinishedTransactionLocks to API layer
            if (!("clearFinishedTransactionLocks".equals("getProjectPosters")))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;

        }
        catch (RemoteException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new SfSystemException(e);

        }
        catch (InvalidSessionKeyException e)
        {
            if (inner_profile != null) inner_profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
          if ((ProfileObject.isApiProfilingEnabled()) && (inner_profile != null)) { inner_profile.end(); }
        }
    }


    /**
     * Two-argument group query. The session key is passed to the remote call unchanged and reused
     * for the lock clearing that follows.
     */
    @Override
    public GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectId) throws NoSuchObjectException
    {
        // Stays null when profiling is off at entry, and every later use of it checks for that.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The class array must match this overload's exact signature. It is the only thing
            // that separates the three getProjectGroups profiles, which share one method name.
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectGroups",
                new Class[] {UserSessionKey.class, ProjectKey.class},
                                       "Call through RMI API layer.");
        }
        // Only RemoteException and InvalidSessionKeyException are recorded on the profile.
        // Declared exceptions such as NoSuchObjectException, and anything thrown while clearing
        // locks, pass through unrecorded, though the finally block still ends the profile.
        try
        {
            GroupList retVal = impl.getProjectGroups(sessionKey, projectId);
            // Both sides of this test are string constants, so it is always true here and locks
            // are cleared after every successful call. It is false only inside a method named
            // clearFinishedTransactionLocks, where clearing would otherwise call the same
            // operation from within itself.
            if (!"clearFinishedTransactionLocks".equals("getProjectGroups"))
            {
                // Locks are cleared only after the remote query has returned. If the query throws,
                // no locks are cleared. The stub is fetched from the factory on every call rather
                // than kept in a field, and it receives the same session key as the query.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            // Every transport failure leaves through here as an SfSystemException wrapping the
            // RemoteException, so callers of this interface never see RemoteException itself.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            // The session failure is rethrown without the original exception as its cause. The
            // original is kept only on the profile, and only when profiling was on.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // The profiling flag is read again here. A profile started while profiling was on is
            // not ended if profiling is switched off during the call. The null check covers the
            // opposite case, where profiling was off at the start and no profile exists.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Same flow as the two-argument overload, with includeInheritedGroups passed through
     * untouched.
     */
    @Override
    public GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectId, boolean includeInheritedGroups) 
        throws
            NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // This differs from the two-argument overload only by the trailing boolean.class.
            // Without it, this overload's profile could not be told apart from that one.
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectGroups",
                new Class[] {UserSessionKey.class, ProjectKey.class, boolean.class},
                                       "Call through RMI API layer.");
        }
        try
        {
            GroupList retVal = impl.getProjectGroups(sessionKey, projectId, includeInheritedGroups);
            if (!"clearFinishedTransactionLocks".equals("getProjectGroups"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * The filter is passed to the remote side as given. SearchQuerySyntaxException, like
     * NoSuchObjectException, passes straight through without being recorded on the profile.
     */
    @Override
    public GroupList getProjectGroups(UserSessionKey sessionKey, ProjectKey projectId, Filter filter)
        throws
            NoSuchObjectException, SearchQuerySyntaxException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Filter.class is what separates this profile from the other two getProjectGroups
            // overloads.
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectGroups",
                                        new Class[] {UserSessionKey.class, ProjectKey.class,
                                            Filter.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            GroupList retVal = impl.getProjectGroups(sessionKey, projectId, filter);
            if (!"clearFinishedTransactionLocks".equals("getProjectGroups"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Folder-based query. The recursive flag is forwarded as given, and NoSuchObjectException from
     * the remote side passes through without lock clearing.
     */
    @Override
    public UserList getProjectMembersAndAssignedMembers(UserSessionKey sessionKey,
        FolderKey folderId, boolean recursive) throws NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The method name is spelled out again here and in the guard below, so renaming the
            // method means changing both literals by hand.
            profile = new MethodProfile(SfMainRmiStub.class,
                                        "getProjectMembersAndAssignedMembers",
                                        new Class[] {UserSessionKey.class, FolderKey.class,
                                            boolean.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            UserList retVal = impl.getProjectMembersAndAssignedMembers(sessionKey, folderId,
                recursive);
            if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndAssignedMembers"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Same delegation pattern as the other folder queries, returning a ProjectMemberList rather
     * than a UserList.
     */
    @Override
    public ProjectMemberList getProjectMembersAndItemCreators(UserSessionKey sessionKey,
        FolderKey folderId, boolean recursive) throws NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class,
                                        "getProjectMembersAndItemCreators",
                                        new Class[] {UserSessionKey.class, FolderKey.class,
                                            boolean.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList retVal = impl.getProjectMembersAndItemCreators(sessionKey, folderId,
                recursive);
            if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndItemCreators"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Takes no recursive flag, so its class array lists only the session key and folder key.
     */
    @Override
    public VersionInformationList getVersionInformationList(UserSessionKey sessionKey,
        FolderKey folderId) throws NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class, "getVersionInformationList",
                                        new Class[] {UserSessionKey.class, FolderKey.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            VersionInformationList retVal = impl.getVersionInformationList(sessionKey, folderId);
            if (!"clearFinishedTransactionLocks".equals("getVersionInformationList"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Same folder-query pattern. Only the remote method called and the profiled name differ from
     * the neighbouring methods.
     */
    @Override
    public ProjectMemberList getProjectMembersAndItemEditors(UserSessionKey sessionKey,
        FolderKey folderId, boolean recursive) throws NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class,
                                        "getProjectMembersAndItemEditors",
                                        new Class[] {UserSessionKey.class, FolderKey.class,
                                            boolean.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList retVal = impl.getProjectMembersAndItemEditors(sessionKey, folderId,
                recursive);
            if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndItemEditors"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Same folder-query pattern. Locks are cleared only if the remote call returns normally.
     */
    @Override
    public ProjectMemberList getProjectMembersAndFolderCreators(UserSessionKey sessionKey,
        FolderKey folderId, boolean recursive) throws NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class,
                                        "getProjectMembersAndFolderCreators",
                                        new Class[] {UserSessionKey.class, FolderKey.class,
                                            boolean.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            ProjectMemberList retVal = impl.getProjectMembersAndFolderCreators(sessionKey, folderId,
                recursive);
            if (!"clearFinishedTransactionLocks".equals("getProjectMembersAndFolderCreators"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * InvalidUsernameException from the remote side passes straight through. It is not recorded on
     * the profile and no locks are cleared.
     */
    @Override
    public ProjectList getUserProjects(UserSessionKey sessionKey, String username)
        throws
            InvalidUsernameException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The three getUserProjects overloads share this profile name and are told apart only
            // by their class arrays.
            profile = new MethodProfile(SfMainRmiStub.class, "getUserProjects",
                new Class[] {UserSessionKey.class, String.class},
                                       "Call through RMI API layer.");
        }
        try
        {
            ProjectList retVal = impl.getUserProjects(sessionKey, username);
            if (!"clearFinishedTransactionLocks".equals("getUserProjects"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Adds fetchHierarchyPath, which is forwarded to the remote side unchanged.
     */
    @Override
    public ProjectList getUserProjects(UserSessionKey sessionKey, String username,
        boolean fetchHierarchyPath) throws InvalidUsernameException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The class array must gain a boolean.class to keep this profile distinct from the
            // two-argument overload.
            profile = new MethodProfile(SfMainRmiStub.class, "getUserProjects",
                    new Class[] {UserSessionKey.class, String.class, boolean.class},
                                       "Call through RMI API layer.");
        }
        try
        {
            ProjectList retVal = impl.getUserProjects(sessionKey, username, fetchHierarchyPath);
            if (!"clearFinishedTransactionLocks".equals("getUserProjects"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Adds includeParent after fetchHierarchyPath. The two booleans are forwarded in this order,
     * so swapping them at the call would pass each flag into the other's slot without a compile
     * error.
     */
    @Override
    public ProjectList getUserProjects(UserSessionKey sessionKey, String username,
        boolean fetchHierarchyPath, boolean includeParent) throws InvalidUsernameException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Two trailing boolean.class entries mark the four-argument overload.
            profile = new MethodProfile(SfMainRmiStub.class, "getUserProjects",
                    new Class[] {UserSessionKey.class, String.class, boolean.class, boolean.class},
                                       "Call through RMI API layer.");
        }
        try
        {
            ProjectList retVal = impl.getUserProjects(sessionKey, username, fetchHierarchyPath, includeParent);
            if (!"clearFinishedTransactionLocks".equals("getUserProjects"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Two-argument form. Its profile name is distinct from getUserProjects even though the
     * parameter types match that method's two-argument overload.
     */
    @Override
    public ProjectList getProjectsForUser(UserSessionKey sessionKey, String username) throws InvalidUsernameException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectsForUser",
                                        new Class[] {UserSessionKey.class, String.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            ProjectList retVal = impl.getProjectsForUser(sessionKey, username);
            if (!"clearFinishedTransactionLocks".equals("getProjectsForUser"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Adds fetchHierarchyPath. The class array's trailing boolean.class separates it from the
     * two-argument getProjectsForUser profile.
     */
    @Override
    public ProjectList getProjectsForUser(UserSessionKey sessionKey, String username,
                                          boolean fetchHierarchyPath) throws InvalidUsernameException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectsForUser",
                                        new Class[] {UserSessionKey.class, String.class, boolean.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            ProjectList retVal = impl.getProjectsForUser(sessionKey, username, fetchHierarchyPath);
            if (!"clearFinishedTransactionLocks".equals("getProjectsForUser"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * This method declares no checked exceptions, yet it can throw SfSystemException and
     * InvalidUserSessionException, so both must be unchecked types.
     */
    @Override
    public ProjectKey getProjectKey(UserSessionKey sessionKey, ProjectPath projectPath)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectKey",
                                        new Class[] {UserSessionKey.class, ProjectPath.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            // The result is returned as received. A null from the remote side reaches the caller
            // unchanged, after locks have been cleared.
            ProjectKey retVal = impl.getProjectKey(sessionKey, projectPath);
            if (!"clearFinishedTransactionLocks".equals("getProjectKey"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    /**
     * Reverse of getProjectKey. NoSuchObjectException passes through unrecorded, and locks are
     * cleared only when a path is returned.
     */
    @Override
    public ProjectPath getProjectPath(UserSessionKey sessionKey, ProjectKey projectKey)
        throws
            NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectPath",
                                        new Class[] {UserSessionKey.class, ProjectKey.class},
                                        "Call through RMI API layer.");
        }
        try
        {
            ProjectPath retVal = impl.getProjectPath(sessionKey, projectKey);
            if (!"clearFinishedTransactionLocks".equals("getProjectPath"))
            {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retVal;
        }
        catch (RemoteException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (profile != null)
            {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
            {
                profile.end();
            }
        }
    }

    public ProjectDO getProjectData(UserSessionKey sessionKey,
                                    ProjectKey projectId)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        // A profile object is created only while API profiling is enabled, so disabled profiling
        // costs one flag check per call.
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getProjectData",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The remote call comes first, so locks are cleared only after it returns normally. If
            // it throws, the catch blocks below run and no clearing is attempted.
            ProjectDO temp_ret = impl.getProjectData(sessionKey, projectId);
            // The two literals differ, so this test is always true here and the lock clearing
            // always runs after a successful call. The guard only skips the clearing when the
            // method name equals clearFinishedTransactionLocks. That keeps a stub of that method
            // from calling itself again.
            if (!"clearFinishedTransactionLocks".equals("getProjectData")) {
                // Lock clearing goes through whatever SfMain stub the factory returns, as a
                // separate API call with the same session key. If that call throws, its exception
                // reaches the caller and temp_ret is discarded, even though the remote call
                // already succeeded.
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                // The failure is recorded before rethrowing, so when the finally block ends the
                // profile, the profile already holds the exception.
                mp.setException(e);
            }
            // The RemoteException is kept as the cause, so the transport failure stays visible in
            // the stack trace.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // The new exception is built without the caught one as its cause, so the server-side
            // detail of the bad session key is not carried to the caller.
            throw new InvalidUserSessionException();
        } finally {
            // end() runs only for a profile created in this call, and only if profiling is still
            // enabled on exit. If profiling is switched off during the call, this profile is never
            // ended. If it is switched on during the call, mp is null and nothing happens. Because
            // this block runs after the lock clearing, the measured time includes both remote
            // round trips.
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public ProjectDO getProjectData(UserSessionKey sessionKey,
                                    ProjectKey projectId,
                                    boolean fetchParentProjectId,
                                    boolean fetchParentProjectName)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        // The parameter-type array is what separates this overload from the two-argument
        // getProjectData in profiling output. It must match the signature if parameters change.
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getProjectData",
                    new Class[]{UserSessionKey.class, ProjectKey.class, boolean.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            // Both flags are passed to the remote side as given. Their effect is decided there,
            // not in this stub.
            ProjectDO temp_ret = impl.getProjectData(sessionKey, projectId, fetchParentProjectId, fetchParentProjectName);
            if (!"clearFinishedTransactionLocks".equals("getProjectData")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public ProjectList getDetailedSubprojectList(UserSessionKey sessionKey,
                                                 ProjectKey projectId,
                                                 Filter filters)
            throws SearchQuerySyntaxException,
            RBACPermissionDeniedException,
            NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class,
                    "getDetailedSubprojectList",
                    new Class[]{UserSessionKey.class,
                        ProjectKey.class, Filter.class},
                    "Call through RMI API layer.");
        }
        try {
            // filters is forwarded unchanged, including null. SearchQuerySyntaxException and
            // RBACPermissionDeniedException from the remote side reach the caller as they are.
            ProjectList temp_ret = impl.getDetailedSubprojectList(sessionKey, projectId, filters);
            if (!"clearFinishedTransactionLocks".equals("getDetailedSubprojectList")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public int getSubprojectCount(UserSessionKey sessionKey,
                                  ProjectKey projectId)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getSubprojectCount",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The count comes straight from the remote side, with no range check here.
            int temp_ret = impl.getSubprojectCount(sessionKey, projectId);
            if (!"clearFinishedTransactionLocks".equals("getSubprojectCount")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public ProjectList getAllDescendants(UserSessionKey sessionKey,
                                         ProjectKey projectId)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getAllDescendants",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            ProjectList temp_ret = impl.getAllDescendants(sessionKey, projectId);
            if (!"clearFinishedTransactionLocks".equals("getAllDescendants")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public List getAllAncestors(UserSessionKey sessionKey,
                                ProjectKey projectId)
            throws NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getAllAncestors",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The raw List is returned exactly as the remote side built it, with no element typing
            // or copying done in this stub.
            List temp_ret = impl.getAllAncestors(sessionKey, projectId);
            if (!"clearFinishedTransactionLocks".equals("getAllAncestors")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public ProjectList getSubprojectList(UserSessionKey sessionKey,
                                         ProjectKey projectId)
            throws NoSuchObjectException,
            RBACPermissionDeniedException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getSubprojectList",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            ProjectList temp_ret = impl.getSubprojectList(sessionKey, projectId);
            if (!"clearFinishedTransactionLocks".equals("getSubprojectList")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public ProjectList getSubprojectList(UserSessionKey sessionKey,
                                         ProjectKey projectId,
                                         boolean fetchHierarchyPath)
            throws NoSuchObjectException,
            RBACPermissionDeniedException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getSubprojectList",
                    new Class[]{UserSessionKey.class, ProjectKey.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            ProjectList temp_ret = impl.getSubprojectList(sessionKey, projectId, fetchHierarchyPath);
            if (!"clearFinishedTransactionLocks".equals("getSubprojectList")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public ProjectList getSubprojectList(UserSessionKey sessionKey,
                                         ProjectKey projectId,
                                         int maxRecords)
            throws NoSuchObjectException,
            RBACPermissionDeniedException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "getSubprojectList",
                    new Class[]{UserSessionKey.class, ProjectKey.class, int.class},
                    "Call through RMI API layer.");
        }
        try {
            // maxRecords is forwarded without validation, so zero or negative values reach the
            // remote side as they are.
            ProjectList temp_ret = impl.getSubprojectList(sessionKey, projectId, maxRecords);
            if (!"clearFinishedTransactionLocks".equals("getSubprojectList")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public void setProjectData(UserSessionKey sessionKey,
                               ProjectDO data)
            throws VersionMismatchException,
            NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "setProjectData",
                    new Class[]{UserSessionKey.class, ProjectDO.class},
                    "Call through RMI API layer.");
        }
        try {
            // The update has already been applied remotely by the time locks are cleared. A
            // failure in the clearing step still reaches the caller, even though the project data
            // was stored. VersionMismatchException from the remote side passes through before any
            // clearing happens.
            impl.setProjectData(sessionKey, data);
            if (!"clearFinishedTransactionLocks".equals("setProjectData")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public MostActiveProjectList listMostActiveProjects(UserSessionKey sessionKey,
                                                        int topCount) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class,
                    "listMostActiveProjects",
                    new Class[]{UserSessionKey.class, int.class},
                    "Call through RMI API layer.");
        }
        try {
            // topCount is forwarded without a range check.
            MostActiveProjectList temp_ret = impl.listMostActiveProjects(sessionKey, topCount);
            if (!"clearFinishedTransactionLocks".equals("listMostActiveProjects")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public MostActiveProjectList listMostActiveProjects(UserSessionKey sessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class,
                    "listMostActiveProjects",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // This overload sends no count, so the number of entries is left to the remote side.
            MostActiveProjectList temp_ret = impl.listMostActiveProjects(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("listMostActiveProjects")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public Map getProjectLastActivityMap(UserSessionKey sessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class,
                    "getProjectLastActivityMap",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The map is returned as received, so its key and value types are whatever the remote
            // side put in it.
            Map temp_ret = impl.getProjectLastActivityMap(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getProjectLastActivityMap")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
            return temp_ret;
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public void deleteProjectAndContainedItemsSynchronously(UserSessionKey sessionKey,
                                                            ProjectKey projectId,
                                                            boolean disablattachmentCleanup)
            throws NoSuchObjectException,
            ParentRoleUsedInChildProjectsException,
            ChildProjectsFoundException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class,
                    "deleteProjectAndContainedItemsSynchronously",
                    new Class[]{UserSessionKey.class,
                        ProjectKey.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            // The boolean is passed through unchanged. If this call throws one of the declared
            // project exceptions, no lock clearing happens. If it returns, the deletion is done
            // before the clearing starts, so a clearing failure does not undo it.
            impl.deleteProjectAndContainedItemsSynchronously(sessionKey, projectId, disablattachmentCleanup);
            if (!"clearFinishedTransactionLocks".equals("deleteProjectAndContainedItemsSynchronously")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public void deleteProject(UserSessionKey sessionKey,
                              ProjectKey projectId)
            throws NoSuchObjectException,
            ParentRoleUsedInChildProjectsException,
            ChildProjectsFoundException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "deleteProject",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // Same flow as the three-argument deleteProject, but with no attachment-cleanup flag
            // sent. The remote side chooses that behaviour.
            impl.deleteProject(sessionKey, projectId);
            if (!"clearFinishedTransactionLocks".equals("deleteProject")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    public void deleteProject(UserSessionKey sessionKey,
                              ProjectKey projectId,
                              boolean disablattachmentCleanup)
            throws NoSuchObjectException,
            ParentRoleUsedInChildProjectsException,
            ChildProjectsFoundException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(SfMainRmiStub.class, "deleteProject",
                    new Class[]{UserSessionKey.class,
                        ProjectKey.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            // The profile for this overload lists boolean.class as its third parameter type. That
            // separates it from the two-argument deleteProject in profiling output.
            impl.deleteProject(sessionKey, projectId, disablattachmentCleanup);
            if (!"clearFinishedTransactionLocks".equals("deleteProject")) {
                SfMain apiImpl =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                apiImpl.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() &&
                    mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Both flags are forwarded unchanged, so what they do is decided entirely on the remote side.
     */
    @Override
    public void deleteProject(UserSessionKey userSessionId, ProjectKey projectId, boolean noNotification, boolean forceDeleteEvenIfChildrenFound)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException
    {
        // Stays null when profiling is off, which is why every later use is guarded by a null
        // check.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // This array must match the parameter list exactly, because overloads that share a
            // name are told apart in the profile only by their argument types.
            Class[] methodArgumentTypes = {UserSessionKey.class, ProjectKey.class, boolean.class, boolean.class};
            // Profiles are keyed by the stub class rather than by the SfMain interface.
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "deleteProject";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            // If this throws, the lock clearing below is skipped and locks stay as the remote side
            // left them.
            impl.deleteProject(userSessionId, projectId, noNotification, forceDeleteEvenIfChildrenFound);
            // Two literals are compared, so the test is always true here and locks are cleared
            // after every successful call. It is false only in a method named
            // clearFinishedTransactionLocks, where it keeps that method from calling itself
            // through the stub.
            if (!"clearFinishedTransactionLocks".equals("deleteProject"))
            {
                // The stub comes from the factory, not from this instance. Any exception from the
                // clearing call that is not caught below reaches the caller even though the delete
                // has already taken effect.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            
        }
        catch (RemoteException e)
        {
            // Recorded before rethrowing so the profile ended in finally carries the failure.
            if (methodProfile != null) methodProfile.setException(e);
            // Transport failures surface as the unchecked SfSystemException, with the
            // RemoteException kept as its cause.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            // The session exception is kept only on the profile.
            if (methodProfile != null) methodProfile.setException(e);
            // The replacement is built without the remote exception as cause, so callers learn
            // only that the session is invalid.
            throw new InvalidUserSessionException();
        }
        finally
        {
           // end() runs only if a profile was started on entry and profiling is still enabled on
           // the way out. Both the return path and the exception paths pass through here.
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * Path lookup that declares no NoSuchObjectException, unlike getExistingFolderKey and the GUID
     * overload. What comes back for an unknown path is up to the remote side.
     */
    @Override
    public FolderKey getFolderKey(UserSessionKey sessionId, FolderPath path)
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderPath.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getFolderKey";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            FolderKey returnObject = impl.getFolderKey(sessionId, path);
             if (!"clearFinishedTransactionLocks".equals("getFolderKey"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            // The result is returned only after locks are cleared, so a failure in the clearing
            // call discards it.
            return returnObject;
    
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * Same arguments as getFolderKey(UserSessionKey, FolderPath), but NoSuchObjectException from
     * the remote side passes through unchanged.
     */
    @Override
    public FolderKey getExistingFolderKey(UserSessionKey sessionId, FolderPath path)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderPath.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getExistingFolderKey";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            FolderKey returnObject = impl.getExistingFolderKey(sessionId, path);
             if (!"clearFinishedTransactionLocks".equals("getExistingFolderKey"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * Profiled under the same name as the path overload of getFolderKey.
     */
    @Override
    public FolderKey getFolderKey(UserSessionKey sessionId, String folderGuid)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // String.class is what separates this overload's profile from the FolderPath one.
            Class[] methodArgumentTypes = {UserSessionKey.class, String.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getFolderKey";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            FolderKey returnObject = impl.getFolderKey(sessionId, folderGuid);
             if (!"clearFinishedTransactionLocks".equals("getFolderKey"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    @Override
    public FolderPath getFolderPath(UserSessionKey sessionId, FolderKey key)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderKey.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getFolderPath";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            FolderPath returnObject = impl.getFolderPath(sessionId, key);
             if (!"clearFinishedTransactionLocks".equals("getFolderPath"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * The remote side decides how deleted folders are treated here; the three-argument overload
     * lets the caller pass acceptDeleted explicitly.
     */
    @Override
    public FolderDO getFolderData(UserSessionKey sessionId, FolderKey key)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderKey.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getFolderData";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            FolderDO returnObject = impl.getFolderData(sessionId, key);
             if (!"clearFinishedTransactionLocks".equals("getFolderData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    @Override
    public FolderDO getFolderData(UserSessionKey sessionId, FolderKey key, boolean acceptDeleted)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // The extra boolean.class keeps this profile apart from the two-argument
            // getFolderData.
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderKey.class, boolean.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getFolderData";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            // acceptDeleted is forwarded as given; this stub applies no filtering of its own.
            FolderDO returnObject = impl.getFolderData(sessionId, key, acceptDeleted);
             if (!"clearFinishedTransactionLocks".equals("getFolderData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * desiredName is forwarded unchanged and the returned name is whatever the remote side
     * produced. ObjectAlreadyExistsException and NoSuchObjectException pass through without being
     * recorded on the profile, and locks are not cleared when either is thrown.
     */
    @Override
    public String makeUniqueFolderName(UserSessionKey sessionId, FolderKey parentFolderId, String desiredName)
            throws ObjectAlreadyExistsException, NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderKey.class, String.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "makeUniqueFolderName";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            String returnObject = impl.makeUniqueFolderName(sessionId, parentFolderId, desiredName);
                 if (!"clearFinishedTransactionLocks".equals("makeUniqueFolderName"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * VersionMismatchException passes through unchanged. Locks are cleared only after the update
     * succeeds, so a rejected update leaves them as they were.
     */
    @Override
    public void setFolderData(UserSessionKey sessionId, FolderDO folderData)
            throws VersionMismatchException, NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderDO.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "setFolderData";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            // No result is returned, so the lock clearing below is the last step before the method
            // completes normally.
            impl.setFolderData(sessionId, folderData);
                 if (!"clearFinishedTransactionLocks".equals("setFolderData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * Like the path overload of getFolderKey, this declares no checked exception beyond the ones
     * mapped below.
     */
    @Override
    public ItemKey getItemKey(UserSessionKey sessionId, ItemPath key)
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, ItemPath.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getItemKey";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            ItemKey returnObject = impl.getItemKey(sessionId, key);
                 if (!"clearFinishedTransactionLocks".equals("getItemKey"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
    
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * Two-argument form; the three-argument overload adds checkDelete.
     */
    @Override
    public ItemDO getItemData(UserSessionKey sessionId, ItemKey key)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, ItemKey.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getItemData";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            ItemDO returnObject = impl.getItemData(sessionId, key);
                 if (!"clearFinishedTransactionLocks".equals("getItemData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    @Override
    public ItemDO getItemData(UserSessionKey sessionId, ItemKey key, boolean checkDelete)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // boolean.class distinguishes this profile from the two-argument getItemData.
            Class[] methodArgumentTypes = {UserSessionKey.class, ItemKey.class, boolean.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getItemData";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            // checkDelete is forwarded as given.
            ItemDO returnObject = impl.getItemData(sessionId, key, checkDelete);
                 if (!"clearFinishedTransactionLocks".equals("getItemData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * NoSuchObjectException from the remote side reaches the caller unchanged and skips the lock
     * clearing.
     */
    @Override
    public ItemPath getItemPath(UserSessionKey sessionId, ItemKey key)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, ItemKey.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getItemPath";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            ItemPath returnObject = impl.getItemPath(sessionId, key);
                 if (!"clearFinishedTransactionLocks".equals("getItemPath"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * includeDescendents is forwarded unchanged; this stub neither expands nor trims the returned
     * list.
     */
    @Override
    public FolderList listFolders(UserSessionKey sessionId, FolderKey key, boolean includeDescendents)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderKey.class, boolean.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "listFolders";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            // If the remote listing fails, locks are not cleared.
            FolderList returnObject = impl.listFolders(sessionId, key, includeDescendents);
                 if (!"clearFinishedTransactionLocks".equals("listFolders"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * The name string below must match the method name exactly as spelled here for profiles to
     * line up with this method.
     */
    @Override
    public String[] getDecendentFolderIds(UserSessionKey sessionId, FolderPath path)
            throws NoSuchObjectException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, FolderPath.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getDecendentFolderIds";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            String[] returnObject = impl.getDecendentFolderIds(sessionId, path);
                 if (!"clearFinishedTransactionLocks".equals("getDecendentFolderIds"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionId);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * SearchQuerySyntaxException passes through unchanged and is not recorded on the profile.
     */
    @Override
    public ProjectList getProjectList(UserSessionKey sessionKey, Filter filters) throws SearchQuerySyntaxException
    {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            Class[] methodArgumentTypes = {UserSessionKey.class, Filter.class};
            Class apiInterface = SfMainRmiStub.class;
            String methodName = "getProjectList";
            methodProfile = new MethodProfile(apiInterface, methodName, methodArgumentTypes, "Call through RMI API layer.");
        }
        try
        {
            
            ProjectList returnObject = impl.getProjectList(sessionKey, filters);
                 if (!"clearFinishedTransactionLocks".equals("getProjectList"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks with the same session key the query used.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnObject;
        }
        catch (RemoteException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (methodProfile != null) methodProfile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally
        {
           if (ProfileObject.isApiProfilingEnabled() && methodProfile != null)
                methodProfile.end();
        }
    }

    /**
     * fetchHierarchyPath goes to the remote side unchanged, and SearchQuerySyntaxException reaches
     * the caller as is.
     */
    public ProjectList getProjectList(UserSessionKey sessionKey, Filter filters, boolean fetchHierarchyPath)
            throws SearchQuerySyntaxException {
        // Stays null when profiling is off at entry, so every later use checks it.
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must list this method's parameter types in order. Change it together
            // with the signature or the profile will not match the method.
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getProjectList", new Class[] { UserSessionKey.class,
                    Filter.class, boolean.class }, "Call through RMI API layer.");
        }
        try {
            // The inner try limits the catches to the call and the cleanup. The outer finally ends
            // the profile on every exit, including the return and pass-through exceptions.
            try {
                // Lock clearing below runs only after this call returns normally. If it throws, no
                // clearing is attempted.
                ProjectList result = impl.getProjectList(sessionKey, filters, fetchHierarchyPath);
                // The literal compares this method's name with the cleanup's name, so it is always
                // true here and the cleanup always runs. Only in a method named
                // clearFinishedTransactionLocks would it be false, which keeps that method from
                // calling itself again.
                if (!"getProjectList".equals("clearFinishedTransactionLocks")) {
                    // The cleanup goes through the factory's SfMain stub, not through impl, so it
                    // is a separate call made with the same session key.
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                // If the cleanup throws, this result is never returned, even though the remote
                // call succeeded.
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                // The RemoteException is kept as the cause, so callers need not handle RMI
                // exceptions themselves.
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                // The original exception is not chained. Outside the profile it is dropped, and
                // callers see only an InvalidUserSessionException.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Checking the flag again means a profile started while profiling was on is not ended
            // if profiling was turned off during the call. A null profile means profiling was off
            // at entry.
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * Same flow as getProjectList, without the hierarchy flag.
     */
    public ProjectList getNoDetailProjectList(UserSessionKey sessionKey, Filter filters)
            throws SearchQuerySyntaxException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getNoDetailProjectList", new Class[] {
                    UserSessionKey.class, Filter.class }, "Call through RMI API layer.");
        }
        try {
            try {
                ProjectList result = impl.getNoDetailProjectList(sessionKey, filters);
                if (!"getNoDetailProjectList".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * retrieveProjectAdmins goes to the remote side unchanged. Locks are cleared before the
     * detailed list is returned.
     */
    public DetailedProjectList getDetailedProjectList(UserSessionKey sessionKey, Filter filters,
            boolean retrieveProjectAdmins) throws SearchQuerySyntaxException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getDetailedProjectList", new Class[] {
                    UserSessionKey.class, Filter.class, boolean.class }, "Call through RMI API layer.");
        }
        try {
            try {
                DetailedProjectList result = impl.getDetailedProjectList(sessionKey,
                        filters, retrieveProjectAdmins);
                if (!"getDetailedProjectList".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * Over RMI the list and its elements are serialized, so they must be Serializable, and changes
     * the remote side makes to its copy are not seen here. This method declares no checked
     * exceptions of its own.
     */
    public ProjectAdminsInfo getProjectAdmins(UserSessionKey sessionKey, List projectIdList) {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getProjectAdmins", new Class[] {
                    UserSessionKey.class, List.class }, "Call through RMI API layer.");
        }
        try {
            try {
                ProjectAdminsInfo result = impl.getProjectAdmins(sessionKey, projectIdList);
                if (!"getProjectAdmins".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * username and objectId are both Strings, so swapping them still compiles; keep their order.
     * InvalidUsernameException reaches the caller as is.
     */
    public ProjectList getProjectsForOperation(UserSessionKey sessionKey, String username, Operation operation,
            String objectId) throws InvalidUsernameException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getProjectsForOperation", new Class[] {
                    UserSessionKey.class, String.class, Operation.class, String.class }, "Call through RMI API layer.");
        }
        try {
            try {
                ProjectList result = impl.getProjectsForOperation(sessionKey, username, operation,
                        objectId);
                if (!"getProjectsForOperation".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * NoSuchObjectException passes through unwrapped and is not set on the profile.
     */
    public UserList getProjectMembersAndAdmins(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getProjectMembersAndAdmins", new Class[] {
                    UserSessionKey.class, ProjectKey.class }, "Call through RMI API layer.");
        }
        try {
            try {
                UserList result = impl.getProjectMembersAndAdmins(sessionKey, projectKey);
                if (!"getProjectMembersAndAdmins".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * The categoryFilters array is serialized with the call, so edits made to it remotely are not
     * seen by the caller. Both SearchQuerySyntaxException and NoSuchObjectException pass through
     * unwrapped.
     */
    public ExtraDetailedProjectList getExtraDetailedProjectList(UserSessionKey sessionKey, FolderPath categoryPath,
            FolderPath[] categoryFilters, Filter filter, PostProcessorFilter postprocessorFilter)
            throws SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getExtraDetailedProjectList", new Class[] {
                    UserSessionKey.class, FolderPath.class, FolderPath[].class, Filter.class,
                    PostProcessorFilter.class }, "Call through RMI API layer.");
        }
        try {
            try {
                ExtraDetailedProjectList result = impl.getExtraDetailedProjectList(
                        sessionKey, categoryPath, categoryFilters, filter, postprocessorFilter);
                if (!"getExtraDetailedProjectList".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * Both filters have type Filter, the first for projects and the second for categories.
     * Swapping them still compiles, so keep their order.
     */
    public ExtraDetailedProjectList searchProjectsAndCategories(UserSessionKey sessionKey, Filter projectFilters,
            Filter categoryFilters) throws SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "searchProjectsAndCategories", new Class[] {
                    UserSessionKey.class, Filter.class, Filter.class }, "Call through RMI API layer.");
        }
        try {
            try {
                ExtraDetailedProjectList result = impl.searchProjectsAndCategories(
                        sessionKey, projectFilters, categoryFilters);
                if (!"searchProjectsAndCategories".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * The profile's Class array holds only UserSessionKey, matching the single parameter.
     */
    public ProjectRequestList listProjectRequests(UserSessionKey sessionKey) {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "listProjectRequests", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }
        try {
            try {
                ProjectRequestList result = impl.listProjectRequests(sessionKey);
                if (!"listProjectRequests".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * The result is a primitive int, so it needs no cast. The count is read before the locks are
     * cleared.
     */
    public int getPendingProjectRequestsCount(UserSessionKey sessionKey) {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "getPendingProjectRequestsCount", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }
        try {
            try {
                int result = impl.getPendingProjectRequestsCount(sessionKey);
                if (!"getPendingProjectRequestsCount".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * For a void call a single try holds the call, the catches and the finally. The behaviour is
     * the same as the nested form used by the methods that return a value.
     */
    public void enableAllApplications(UserSessionKey sessionKey, ProjectKey projectId) throws NoSuchObjectException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "enableAllApplications", new Class[] {
                    UserSessionKey.class, ProjectKey.class }, "Call through RMI API layer.");
        }
        try {
            // The cleanup below runs only if this call returns normally. NoSuchObjectException
            // skips it and reaches the caller unwrapped.
            impl.enableAllApplications(sessionKey, projectId);
            if (!"enableAllApplications".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (calleProfile != null) {
                calleProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (calleProfile != null) {
                calleProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * username and comment are both Strings, so swapping them still compiles; keep their order.
     */
    public void requestProjectMembershipAdd(UserSessionKey sessionKey, ProjectKey projectId, String username,
            String comment) throws InvalidUsernameException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "requestProjectMembershipAdd", new Class[] {
                    UserSessionKey.class, ProjectKey.class, String.class, String.class }, "Call through RMI API layer.");
        }
        try {
            // The cleanup runs only after the request call returns normally.
            // InvalidUsernameException skips it.
            impl.requestProjectMembershipAdd(sessionKey, projectId, username, comment);
            if (!"requestProjectMembershipAdd".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (calleProfile != null) {
                calleProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (calleProfile != null) {
                calleProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * Same flow as requestProjectMembershipAdd. username comes before comment here as well.
     */
    public void requestProjectMembershipRemove(UserSessionKey sessionKey, ProjectKey projectId, String username,
            String comment) throws InvalidUsernameException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "requestProjectMembershipRemove", new Class[] {
                    UserSessionKey.class, ProjectKey.class, String.class, String.class }, "Call through RMI API layer.");
        }
        try {
            // The cleanup runs only after the request call returns normally.
            // InvalidUsernameException skips it.
            impl.requestProjectMembershipRemove(sessionKey, projectId, username, comment);
            if (!"requestProjectMembershipRemove".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (calleProfile != null) {
                calleProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (calleProfile != null) {
                calleProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * The boolean comes back by value. Locks are cleared before it is returned, and a failed
     * cleanup means it is never returned.
     */
    public boolean isUserPendingProjectAddRequest(UserSessionKey sessionKey, ProjectKey projectId,
            String username) throws InvalidUsernameException, NoSuchObjectException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "isUserPendingProjectAddRequest", new Class[] {
                    UserSessionKey.class, ProjectKey.class, String.class }, "Call through RMI API layer.");
        }
        try {
            try {
                boolean result = impl.isUserPendingProjectAddRequest(sessionKey, projectId, username);
                if (!"isUserPendingProjectAddRequest".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }

    /**
     * Same flow as isUserPendingProjectAddRequest, for pending removal requests.
     */
    public boolean isUserPendingProjectRemoveRequest(UserSessionKey sessionKey, ProjectKey projectId,
            String username) throws InvalidUsernameException, NoSuchObjectException {
        MethodProfile calleProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            calleProfile = new MethodProfile(SfMainRmiStub.class, "isUserPendingProjectRemoveRequest", new Class[] {
                    UserSessionKey.class, ProjectKey.class, String.class }, "Call through RMI API layer.");
        }
        try {
            try {
                boolean result = impl.isUserPendingProjectRemoveRequest(sessionKey, projectId, username);
                if (!"isUserPendingProjectRemoveRequest".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (InvalidSessionKeyException ex) {
                if (calleProfile != null) {
                    calleProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && calleProfile != null) {
                calleProfile.end();
            }
        }
    }


    /**
     * Forwards to the remote implementation and, once that call returns normally, clears finished
     * transaction locks for the same session before handing back the result. Checked exceptions
     * such as NoSuchObjectException pass through uncaught, and in that case no lock clearing
     * happens.
     */
    public ProjectMembershipRequestList listPendingProjectMembershipAddRequests(final UserSessionKey sessionKey,
        final ProjectKey projectId, final Filter filters, final int numRows) throws RBACPermissionDeniedException,
        SearchQuerySyntaxException, NoSuchObjectException {
        final MethodProfile profile;

        // Profiling is decided once, at entry. While it is off, profile stays null for the whole
        // call, so every later use of it is guarded.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must list the parameter types in declaration order. It is the only
            // thing that tells the three getObjectKey overloads apart in the profile, since they
            // share one method name.
            profile = new MethodProfile(SfMainRmiStub.class, "listPendingProjectMembershipAddRequests", new Class[] {
                UserSessionKey.class, ProjectKey.class, Filter.class, int.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final ProjectMembershipRequestList result = impl
                .listPendingProjectMembershipAddRequests(sessionKey, projectId, filters, numRows);
            // Both operands are string literals, so this test has a fixed outcome. It is true in
            // every method except clearFinishedTransactionLocks, where it is false so that the
            // lock-clearing call cannot trigger itself again.
            if (!"clearFinishedTransactionLocks".equals("listPendingProjectMembershipAddRequests")) {
                // This runs only after the remote call succeeded. If the clear throws, the result
                // already fetched is discarded, and the clear's exception reaches the caller
                // instead.
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here. If it was switched off during the call, end() is
            // skipped even though a profile was started. If it was switched on mid-call, profile
            // is null and nothing happens.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    public ProjectMembershipRequestList listPendingProjectMembershipRemoveRequests(final UserSessionKey sessionKey,
        final ProjectKey projectId, final Filter filters, final int numRows) throws RBACPermissionDeniedException,
        SearchQuerySyntaxException, NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "listPendingProjectMembershipRemoveRequests",
                new Class[] {
                    UserSessionKey.class, ProjectKey.class, Filter.class, int.class
                }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final ProjectMembershipRequestList result = impl
                .listPendingProjectMembershipRemoveRequests(sessionKey, projectId, filters, numRows);
            if (!"clearFinishedTransactionLocks".equals("listPendingProjectMembershipRemoveRequests")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    /**
     * returnZeroIfNoPermissions is passed through unchanged. The stub adds no permission handling
     * of its own, so whether the caller gets zero or RBACPermissionDeniedException is decided by
     * the remote side.
     */
    public int getProjectMembershipAddRequestsCount(final UserSessionKey sessionKey, final ProjectKey projectId,
        final Filter filters, final boolean returnZeroIfNoPermissions) throws SearchQuerySyntaxException,
        RBACPermissionDeniedException, NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectMembershipAddRequestsCount", new Class[] {
                UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            // The primitive int comes back by value. The stub has no sentinel for failure:
            // failures arrive only as exceptions.
            final int result = impl
                .getProjectMembershipAddRequestsCount(sessionKey, projectId, filters, returnZeroIfNoPermissions);
            if (!"clearFinishedTransactionLocks".equals("getProjectMembershipAddRequestsCount")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    public int getProjectMembershipRemoveRequestsCount(final UserSessionKey sessionKey, final ProjectKey projectId,
        final Filter filters, final boolean returnZeroIfNoPermissions) throws SearchQuerySyntaxException,
        RBACPermissionDeniedException, NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectMembershipRemoveRequestsCount", new Class[] {
                UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final int result = impl
                .getProjectMembershipRemoveRequestsCount(sessionKey, projectId, filters, returnZeroIfNoPermissions);
            if (!"clearFinishedTransactionLocks".equals("getProjectMembershipRemoveRequestsCount")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    /**
     * A void call, so success is only signalled by returning normally. Locks are cleared only when
     * the approval did not throw.
     */
    public void approveProjectMembershipRequest(final UserSessionKey sessionKey, final ProjectKey projectId,
        final String username, final String comment) throws InvalidUsernameException,
        NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "approveProjectMembershipRequest", new Class[] {
                UserSessionKey.class, ProjectKey.class, String.class, String.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            // If this throws InvalidUsernameException or NoSuchObjectException, it leaves the
            // method directly. The profile then has no exception recorded but is still ended in
            // finally.
            impl.approveProjectMembershipRequest(sessionKey, projectId, username, comment);
            if (!"clearFinishedTransactionLocks".equals("approveProjectMembershipRequest")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    /**
     * Same flow as approveProjectMembershipRequest: the rejection goes first, and the lock clear
     * runs only after it succeeds.
     */
    public void rejectProjectMembershipRequest(final UserSessionKey sessionKey, final ProjectKey projectId,
        final String username, final String comment) throws InvalidUsernameException,
        NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "rejectProjectMembershipRequest", new Class[] {
                UserSessionKey.class, ProjectKey.class, String.class, String.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            impl.rejectProjectMembershipRequest(sessionKey, projectId, username, comment);
            if (!"clearFinishedTransactionLocks".equals("rejectProjectMembershipRequest")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    /**
     * The one method whose follow-up lock clear never runs. It must keep that property, or each
     * clear would start another clear.
     */
    public void clearFinishedTransactionLocks(final UserSessionKey sessionKey) {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "clearFinishedTransactionLocks", new Class[] {
                UserSessionKey.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            impl.clearFinishedTransactionLocks(sessionKey);
            // Always false here. Changing the literal on either side would make this method call
            // clearFinishedTransactionLocks again on every call.
            if (!"clearFinishedTransactionLocks".equals("clearFinishedTransactionLocks")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    /**
     * Overload taking a Path. It declares no checked exceptions, so any failure the remote side
     * reports must surface as one of the two translated exceptions or as an unchecked one.
     */
    public ObjectKey getObjectKey(final UserSessionKey sessionKey, final Path path) {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getObjectKey", new Class[] {
                UserSessionKey.class, Path.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final ObjectKey result = impl.getObjectKey(sessionKey, path);
            if (!"clearFinishedTransactionLocks".equals("getObjectKey")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    /**
     * The inverse lookup of getObjectKey(Path). It declares NoSuchObjectException, which passes
     * through uncaught and skips the lock clear.
     */
    public Path getObjectPath(final UserSessionKey sessionKey, final ObjectKey objectKey) throws NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getObjectPath", new Class[] {
                UserSessionKey.class, ObjectKey.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final Path result = impl.getObjectPath(sessionKey, objectKey);
            if (!"clearFinishedTransactionLocks".equals("getObjectPath")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    /**
     * Overload taking an object id string. It is profiled under the same name as the other
     * getObjectKey overloads, and only the Class array below distinguishes them.
     */
    public ObjectKey getObjectKey(final UserSessionKey sessionKey, final String objid) throws NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getObjectKey", new Class[] {
                UserSessionKey.class, String.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final ObjectKey result = impl.getObjectKey(sessionKey, objid);
            if (!"clearFinishedTransactionLocks".equals("getObjectKey")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    /**
     * The three-argument overload. The validate flag is forwarded as is, and the stub itself
     * performs no validation of objid.
     */
    public ObjectKey getObjectKey(final UserSessionKey sessionKey, final String objid, final boolean validate)
        throws NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getObjectKey", new Class[] {
                UserSessionKey.class, String.class, boolean.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final ObjectKey result = impl.getObjectKey(sessionKey, objid, validate);
            if (!"clearFinishedTransactionLocks".equals("getObjectKey")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    /**
     * Resolves a key for the given versioned object on the remote side. The argument must cross
     * RMI, so it has to be marshallable. A marshalling failure arrives as RemoteException and
     * leaves as SfSystemException.
     */
    public ObjectKey getVersionedObjectKey(final UserSessionKey sessionKey, final VersionedObject versionedObject)
        throws NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getVersionedObjectKey", new Class[] {
                UserSessionKey.class, VersionedObject.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final ObjectKey result = impl.getVersionedObjectKey(sessionKey, versionedObject);
            if (!"clearFinishedTransactionLocks".equals("getVersionedObjectKey")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    /**
     * Counterpart of getVersionedObjectKey: returns the object for a key, or passes
     * NoSuchObjectException through without clearing locks.
     */
    public VersionedObject getVersionedObject(final UserSessionKey sessionKey, final ObjectKey objectKey)
        throws NoSuchObjectException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getVersionedObject", new Class[] {
                UserSessionKey.class, ObjectKey.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            final VersionedObject result = impl.getVersionedObject(sessionKey, objectKey);
            if (!"clearFinishedTransactionLocks".equals("getVersionedObject")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    /**
     * preferenceValue is declared as Object but still travels over RMI. A value that cannot be
     * serialized fails during marshalling, which Java RMI reports as a RemoteException subclass,
     * and the caller then gets SfSystemException.
     */
    public void setPreference(final UserSessionKey sessionKey, final ObjectType objectType, final String username,
        final FolderKey folderId, final String preferenceName, final Object preferenceValue)
        throws InvalidUsernameException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            // Six entries matching the six parameters. The Object.class entry records the declared
            // type, not the runtime type of preferenceValue.
            profile = new MethodProfile(SfMainRmiStub.class, "setPreference", new Class[] {
                UserSessionKey.class, ObjectType.class, String.class, FolderKey.class, String.class, Object.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            // The session key is reused for the lock clear below, so a session that becomes
            // invalid between the two calls makes the clear fail after the preference was already
            // stored.
            impl.setPreference(sessionKey, objectType, username, folderId, preferenceName, preferenceValue);
            if (!"clearFinishedTransactionLocks".equals("setPreference")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }


    /**
     * The returned Object is whatever the remote side sent back, including null. The stub does no
     * casting or null handling, so callers must check the type themselves.
     */
    public Object getPreferenceValue(final UserSessionKey sessionKey, final ObjectType objectType,
        final String username, final FolderKey folderId, final String preferenceName)
        throws InvalidUsernameException {
        final MethodProfile profile;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getPreferenceValue", new Class[] {
                UserSessionKey.class, ObjectType.class, String.class, FolderKey.class, String.class
            }, "Call through RMI API layer.");
        } else {
            profile = null;
        }

        try {
            // The value is only returned after the lock clear below completes, so a failing clear
            // hides a successfully read preference.
            final Object result =
                impl.getPreferenceValue(sessionKey, objectType, username, folderId, preferenceName);
            if (!"clearFinishedTransactionLocks".equals("getPreferenceValue")) {
                final SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (final RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (final InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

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

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getObjectTypePrefixList
     */
    @Override
    public java.util.List getObjectTypePrefixList( com.jalvinex.sf.server.types.UserSessionKey sessionKey )
    {
        // Every method here follows the same order: start an optional profile, call impl, clear
        // finished transaction locks with the same sessionKey, then end the profile in finally.
        // Keep that order when adding methods, because the catch and finally blocks depend on
        // profilerCall starting as null.
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // The Class[] must list the parameter types in declaration order so the profile names
            // this exact method. Primitive parameters use their TYPE constants.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getObjectTypePrefixList",
              new Class[] {UserSessionKey.class}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            java.util.List result = impl.getObjectTypePrefixList( sessionKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getObjectTypePrefixList")) )
            {
                // Both sides of the guard are string constants. They differ in every method shown,
                // so this branch always runs here. It only skips the cleanup in a method that is
                // itself named clearFinishedTransactionLocks, so that method does not issue a
                // second clear call. The stub is fetched from ClientSideApiStubFactory on every
                // call rather than being cached.
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                // This runs only after impl returned normally. If impl throws, a catch block runs
                // instead and no locks are cleared for this call. If this call throws, the result
                // already obtained from impl is discarded.
                api.clearFinishedTransactionLocks( sessionKey );
            }
            // The result reaches the caller only after the lock cleanup has completed.
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            // profilerCall is null whenever profiling was off at entry, so exceptions are recorded
            // only for profiled calls.
            if ( profilerCall != null )
                profilerCall.setException( re );
            // The RemoteException is wrapped in SfSystemException, which needs no throws clause.
            // Callers of SfMain therefore never have to handle the RMI checked exception.
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            // The new InvalidUserSessionException is built without ise. The original exception
            // survives only on the profile, and only when profiling was on.
            throw new InvalidUserSessionException( );
        }
        finally
        {
            // Both tests are needed. profilerCall is non-null only if profiling was on at entry,
            // and the flag is read again here. A profile started while profiling was on is left
            // unended if profiling is switched off before the call returns. A call that began
            // unprofiled is never ended, even if profiling is switched on meanwhile.
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#setProjectQuota
     */
    @Override
    public void setProjectQuota( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey projectId, long quota ) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // Long.TYPE, not Long.class, because quota is a primitive long. Using the wrapper
            // class would describe a different signature in the profile.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "setProjectQuota",
              new Class[] {UserSessionKey.class, ProjectKey.class, Long.TYPE}, "Call through RMI API layer." );
        }
        // NoSuchObjectException and RBACPermissionDeniedException from impl are not caught here.
        // They reach the caller unchanged, skip the lock cleanup, and are not set on the profile,
        // though finally still ends it.
        try
        {
            // Call the corresponding method on the remote implementation
            impl.setProjectQuota( sessionKey, projectId, quota );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("setProjectQuota")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getProjectQuota
     */
    @Override
    public long getProjectQuota( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey projectId ) throws com.jalvinex.sf.common.NoSuchObjectException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getProjectQuota",
              new Class[] {UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer." );
        }
        // NoSuchObjectException from impl passes through uncaught, so no quota value is returned
        // and no lock cleanup runs.
        try
        {
            // Call the corresponding method on the remote implementation
            long result = impl.getProjectQuota( sessionKey, projectId );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getProjectQuota")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#addImages
     */
    @Override
    public AttachmentDO[] addImages( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectKey projectId, StoredFileDO[] imageFiles, ObjectDO objectData ) throws com.jalvinex.sf.common.NoSuchObjectException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // StoredFileDO[].class matches the array parameter. StoredFileDO.class would name a
            // signature that does not exist.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "addImages",
              new Class[] {UserSessionKey.class, ProjectKey.class, StoredFileDO[].class, ObjectDO.class}, "Call through RMI API layer." );
        }
        // The imageFiles array and objectData are handed to impl as given. NoSuchObjectException
        // passes through without cleanup or a profile exception.
        try
        {
            // Call the corresponding method on the remote implementation
            AttachmentDO[] result = impl.addImages( sessionKey, projectId, imageFiles, objectData );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("addImages")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#expireEventHandlerCache
     */
    @Override
    public void expireEventHandlerCache( com.jalvinex.sf.server.types.UserSessionKey sessionKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "expireEventHandlerCache",
              new Class[] {UserSessionKey.class}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            impl.expireEventHandlerCache( sessionKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("expireEventHandlerCache")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createManualItemLock
     */
    @Override
    public void createManualItemLock( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemKey itemKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "createManualItemLock",
              new Class[] {UserSessionKey.class, ItemKey.class}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            impl.createManualItemLock( sessionKey, itemKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("createManualItemLock")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#forceRemoveItemLock
     */
    @Override
    public void forceRemoveItemLock( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemKey itemKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "forceRemoveItemLock",
              new Class[] {UserSessionKey.class, ItemKey.class}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            impl.forceRemoveItemLock( sessionKey, itemKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("forceRemoveItemLock")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#forceRemoveAllItemLocks
     */
    @Override
    public void forceRemoveAllItemLocks( com.jalvinex.sf.server.types.UserSessionKey sessionKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "forceRemoveAllItemLocks",
              new Class[] {UserSessionKey.class}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            impl.forceRemoveAllItemLocks( sessionKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("forceRemoveAllItemLocks")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getItemLockInfo
     */
    @Override
    public com.jalvinex.sf.server.services.core.LockInfo getItemLockInfo( com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemKey itemKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getItemLockInfo",
              new Class[] {UserSessionKey.class, ItemKey.class}, "Call through RMI API layer." );
        }
        // The LockInfo is obtained from impl before the finished-lock cleanup runs.
        try
        {
            // Call the corresponding method on the remote implementation
            com.jalvinex.sf.server.services.core.LockInfo result = impl.getItemLockInfo( sessionKey, itemKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getItemLockInfo")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getAllLocks
     */
    @Override
    public java.util.List getAllLocks( com.jalvinex.sf.server.types.UserSessionKey sessionKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getAllLocks",
              new Class[] {UserSessionKey.class}, "Call through RMI API layer." );
        }
        // The lock list is read before the finished-lock cleanup runs, so it reflects the state
        // before that cleanup.
        try
        {
            // Call the corresponding method on the remote implementation
            java.util.List result = impl.getAllLocks( sessionKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getAllLocks")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#isIgnoreStatistics
     */
    @Override
    public boolean isIgnoreStatistics( com.jalvinex.sf.server.types.UserSessionKey sessionKey )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            profilerCall = new MethodProfile( SfMainRmiStub.class, "isIgnoreStatistics",
              new Class[] {UserSessionKey.class}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            boolean result = impl.isIgnoreStatistics( sessionKey );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("isIgnoreStatistics")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#setIgnoreStatistics
     */
    @Override
    public void setIgnoreStatistics( com.jalvinex.sf.server.types.UserSessionKey sessionKey, boolean flag )
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // Boolean.TYPE because flag is a primitive boolean.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "setIgnoreStatistics",
              new Class[] {UserSessionKey.class, Boolean.TYPE}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            impl.setIgnoreStatistics( sessionKey, flag );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("setIgnoreStatistics")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getProjectListForUser
     */
    @Override
    public com.jalvinex.sf.server.services.core.ProjectList getProjectListForUser( com.jalvinex.sf.server.types.UserSessionKey sessionKey, String callingUserId, String requestedUserId ) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.user.InvalidUsernameException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // Four overloads share the name getProjectListForUser, and only the Class[] passed
            // here tells their profiles apart. It must stay in step with each overload's parameter
            // list.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getProjectListForUser",
              new Class[] {UserSessionKey.class, String.class, String.class}, "Call through RMI API layer." );
        }
        // RBACPermissionDeniedException and InvalidUsernameException from impl reach the caller
        // unchanged and skip the lock cleanup.
        try
        {
            // Call the corresponding method on the remote implementation
            com.jalvinex.sf.server.services.core.ProjectList result = impl.getProjectListForUser( sessionKey, callingUserId, requestedUserId );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getProjectListForUser")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getProjectListForUser
     */
    @Override
    public com.jalvinex.sf.server.services.core.ProjectList getProjectListForUser( com.jalvinex.sf.server.types.UserSessionKey sessionKey, String callingUserId, String requestedUserId, boolean fetchHierarchyPath ) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.user.InvalidUsernameException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // This overload adds a primitive boolean, recorded as Boolean.TYPE after the two
            // String types.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getProjectListForUser",
              new Class[] {UserSessionKey.class, String.class, String.class, Boolean.TYPE}, "Call through RMI API layer." );
        }
        try
        {
            // Call the corresponding method on the remote implementation
            com.jalvinex.sf.server.services.core.ProjectList result = impl.getProjectListForUser( sessionKey, callingUserId, requestedUserId, fetchHierarchyPath );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getProjectListForUser")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getProjectListForUser
     */
    @Override
    public com.jalvinex.sf.server.services.core.ProjectList getProjectListForUser( com.jalvinex.sf.server.types.UserSessionKey sessionKey, String callingUserId, String requestedUserId, boolean fetchHierarchyPath, com.jalvinex.sf.common.filter.Filter filter ) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.user.InvalidUsernameException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // This overload adds Filter after the boolean. The order here must match the parameter
            // order for the profile to name this overload.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getProjectListForUser",
              new Class[] {UserSessionKey.class, String.class, String.class, Boolean.TYPE, Filter.class}, "Call through RMI API layer." );
        }
        // SearchQuerySyntaxException is declared only by the overloads taking a Filter. Like the
        // other declared exceptions, it passes through uncaught and is not set on the profile.
        try
        {
            // Call the corresponding method on the remote implementation
            com.jalvinex.sf.server.services.core.ProjectList result = impl.getProjectListForUser( sessionKey, callingUserId, requestedUserId, fetchHierarchyPath, filter );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getProjectListForUser")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getProjectListForUser
     */
    @Override
    public com.jalvinex.sf.server.services.core.ProjectList getProjectListForUser( com.jalvinex.sf.server.types.UserSessionKey sessionKey, String requestingUserId, String requestedUserId, boolean fetchHierarchyPath, com.jalvinex.sf.common.filter.Filter filter, boolean includeGroupMembership ) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.user.InvalidUsernameException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
    {
        MethodProfile profilerCall = null;
        if ( ProfileObject.isApiProfilingEnabled() )
        {
            // The six-argument overload ends with a second primitive boolean, so Boolean.TYPE
            // appears twice in this array.
            profilerCall = new MethodProfile( SfMainRmiStub.class, "getProjectListForUser",
              new Class[] {UserSessionKey.class, String.class, String.class, Boolean.TYPE, Filter.class, Boolean.TYPE}, "Call through RMI API layer." );
        }
        // Arguments are passed to impl in declaration order. The two boolean flags must not be
        // swapped, because the compiler cannot tell them apart.
        try
        {
            // Call the corresponding method on the remote implementation
            com.jalvinex.sf.server.services.core.ProjectList result = impl.getProjectListForUser( sessionKey, requestingUserId, requestedUserId, fetchHierarchyPath, filter, includeGroupMembership );

            // Call the clearFinishedTransactionLocks method only if this is not the method being called.
            if ( !("clearFinishedTransactionLocks".equals("getProjectListForUser")) )
            {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( (Class) SfMain.class );
                api.clearFinishedTransactionLocks( sessionKey );
            }
            return result;
        }
        catch (java.rmi.RemoteException re)
        {
            if ( profilerCall != null )
                profilerCall.setException( re );
            throw new com.jalvinex.sf.common.SfSystemException( re );
        }
        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ise)
        {
            if ( profilerCall != null )
                profilerCall.setException( ise );
            throw new InvalidUserSessionException( );
        }
        finally
        {
            if ( ProfileObject.isApiProfilingEnabled() && profilerCall != null )
            {
                profilerCall.end();
            }
        }
    }

    /**
     * Tells the server to drop its cached copy of the named resource bundle, then clears the
     * session's finished transaction locks.
     */
    @Override
    public void invalidateResourceBundleCache(final UserSessionKey userSessionKey, final String bundleName) {
        // This stays null unless profiling was enabled at entry; every later use tests it for null
        // first.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "invalidateResourceBundleCache",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // The remote call runs first. If it throws, the lock clear below never runs.
            impl.invalidateResourceBundleCache(userSessionKey, bundleName);

            final String methodName = "invalidateResourceBundleCache";
            // This guard stops the shared call pattern from recursing when the stub method is
            // clearFinishedTransactionLocks itself. Here the names differ, so locks are always
            // cleared after a successful remote call. The clear goes through the factory's SfMain
            // stub, not impl, and is skipped whenever impl throws.
            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException remoteException) {
            // profile is null whenever profiling was off at entry, so exceptions are recorded only
            // for calls that began while profiling was on.
            if (profile != null) {
                profile.setException(remoteException);
            }
            // The wrapper must be unchecked, because no stub method declares RemoteException.
            // SfMain callers therefore never have to handle RMI's checked exception.
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            // The session error is rethrown without the original exception as its cause. Only the
            // profile, when one exists, keeps a record of it.
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                // Profiling is checked again here, so a profile is ended only if profiling is
                // still on. If it was switched off during the call, the profile is never ended; if
                // it was switched on, profile is null and there is nothing to end.
                profile.end();
            }
        }
    }

    /**
     * Same pattern as invalidateResourceBundleCache, applied to the named email template.
     */
    @Override
    public void invalidateEmailTemplate(final UserSessionKey userSessionKey, final String templateName) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "invalidateEmailTemplate",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // If this throws, the template invalidation and the lock clear are both skipped.
            impl.invalidateEmailTemplate(userSessionKey, templateName);

            final String methodName = "invalidateEmailTemplate";
            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Runs the server-side project migration for this session and then clears finished transaction
     * locks. Nothing is returned, so success is signalled only by the absence of an exception.
     */
    @Override
    public void migrateProjects(final UserSessionKey userSessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "migrateProjects", new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.migrateProjects(userSessionKey);

            final String methodName = "migrateProjects";
            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the server's primary-parent value for projectId. The value passes through unchanged,
     * so null or empty results reach the caller as the server sent them.
     */
    @Override
    public String getPrimaryParent(final UserSessionKey userSessionKey, final String projectId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getPrimaryParent",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getPrimaryParent";
            // The result is held in a local so the lock clear runs after the remote call but
            // before returning. If the clear throws, this result is discarded.
            final String returnValue = impl.getPrimaryParent(userSessionKey, projectId);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Looks up the hierarchy for a list of project ids. The raw List is sent as is, so its
     * elements must be serializable for RMI.
     */
    @Override
    public NamedValues getProjectsHierarchy(final UserSessionKey userSessionKey, final List projectIds) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectsHierarchy",
                    new Class[]{UserSessionKey.class, List.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getProjectsHierarchy";
            // The result is captured before the lock clear, for the same reason as in
            // getPrimaryParent.
            final NamedValues returnValue = impl.getProjectsHierarchy(userSessionKey, projectIds);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Single-project version of getProjectsHierarchy, returning a String rather than NamedValues.
     */
    @Override
    public String getProjectHierarchy(final UserSessionKey userSessionKey, final String projectId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectHierarchy",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getProjectHierarchy";
            final String returnValue = impl.getProjectHierarchy(userSessionKey, projectId);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the hierarchy path for projectId as a DataList, passed through from the server
     * without change.
     */
    @Override
    public DataList getProjectHierarchyPathDataList(final UserSessionKey userSessionKey, final String projectId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getProjectHierarchyPathDataList",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getProjectHierarchyPathDataList";
            final DataList returnValue = impl.getProjectHierarchyPathDataList(userSessionKey, projectId);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns a List from the server, passed through unchanged; its element type is not checked
     * here.
     */
    @Override
    public List getPrimaryParents(final UserSessionKey userSessionKey, final String projectId) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getPrimaryParents",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getPrimaryParents";
            final List returnValue = impl.getPrimaryParents(userSessionKey, projectId);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * SearchQuerySyntaxException and NoSuchObjectException pass straight through to the caller.
     * They are not recorded on the profile, and the lock clear does not run when they occur.
     */
    @Override
    public DetailedProjectList getPotentialParentProjects(final UserSessionKey userSessionKey, final ProjectKey projectId, final Filter filter)
             throws SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getPotentialParentProjects",
                    new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getPotentialParentProjects";
            // filter is sent to the server as given; a malformed query surfaces as
            // SearchQuerySyntaxException.
            final DetailedProjectList returnValue = impl.getPotentialParentProjects(userSessionKey, projectId, filter);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Asks the server for the new id that corresponds to id within projectPath and returns it
     * unchanged.
     */
    @Override
    public String findNewId(final UserSessionKey userSessionKey, final String id, final String projectPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "findNewId",
                    new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "findNewId";
            final String returnValue = impl.findNewId(userSessionKey, id, projectPath);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same as findNewId, but without a project path.
     */
    @Override
    public String findNewIdWithoutProject(final UserSessionKey userSessionKey, final String id) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "findNewIdWithoutProject",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "findNewIdWithoutProject";
            final String returnValue = impl.findNewIdWithoutProject(userSessionKey, id);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Stores the message under name on the server, then clears locks. Reusing a name is handled
     * entirely by the server.
     */
    @Override
    public void storeBroadcastMessage(final UserSessionKey userSessionKey, final String name, final String message) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "storeBroadcastMessage",
                    new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            impl.storeBroadcastMessage(userSessionKey, name, message);

            final String methodName = "storeBroadcastMessage";
            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Removes the message stored under name; the handling of an unknown name is left to the
     * server.
     */
    @Override
    public void removeBroadcastMessage(final UserSessionKey userSessionKey, final String name) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "removeBroadcastMessage",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            impl.removeBroadcastMessage(userSessionKey, name);

            final String methodName = "removeBroadcastMessage";
            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the message stored under name, as the server sent it.
     */
    @Override
    public String getBroadcastMessage(final UserSessionKey userSessionKey, final String name) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getBroadcastMessage",
                    new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getBroadcastMessage";
            final String returnValue = impl.getBroadcastMessage(userSessionKey, name);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Runs the server-side remote publishing migration for this session, then clears finished
     * transaction locks.
     */
    @Override
    public void migrateRemotePublishingData(final UserSessionKey userSessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "migrateRemotePublishingData",
                    new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.migrateRemotePublishingData(userSessionKey);

            final String methodName = "migrateRemotePublishingData";
            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * includeBranchProject is passed through as a primitive boolean, which is why the profile
     * signature uses boolean.class.
     */
    @Override
    public List getAllParents(final UserSessionKey userSessionKey, final String projectId, final boolean includeBranchProject) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getAllParents",
                    new Class[]{UserSessionKey.class, String.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "getAllParents";
            // The parent list is captured before the lock clear so the clear still runs ahead of
            // the return.
            final List returnValue = impl.getAllParents(userSessionKey, projectId, includeBranchProject);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the comments for the object identified by key. ObjectKey must be serializable to
     * cross RMI.
     */
    @Override
    public CommentList listComments(final UserSessionKey userSessionKey, final ObjectKey key) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "listComments",
                    new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            final String methodName = "listComments";
            // The result is held in a local so the lock clear can run before it is returned.
            final CommentList returnValue = impl.listComments(userSessionKey, key);

            if (!methodName.equals("clearFinishedTransactionLocks")) {
                ((SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class))
                    .clearFinishedTransactionLocks(userSessionKey);
            }
            return returnValue;
        } catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        } catch (InvalidSessionKeyException invalidSessionException) {
            if (profile != null) {
                profile.setException(invalidSessionException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // End the profiling regardless.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
    
    /**
     * Every method below follows the same order: start an optional profile, forward to impl, clear
     * finished transaction locks for the same session key, then map remote and session-key
     * failures.
     */
    public String getComment(UserSessionKey sessionKey, String commentId) {
		// Stays null when API profiling is off at the start of the call. Every later use of the
		// profile checks for that.
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getComment",
					new Class[] { 
						UserSessionKey.class, 
						String.class
						}, "Call through RMI API layer.");
		}
		try {
			String result = impl.getComment(sessionKey, commentId);
			// This compares two string literals, so it always passes here and the clear runs after
			// every successful call. It only matters for clearFinishedTransactionLocks itself,
			// which the class comment excludes from clearing.
			if (!"clearFinishedTransactionLocks".equals("getComment")) {
				// Clearing goes through the stub the factory returns, not through impl, so it is a
				// separate call made after the forwarded one has finished.
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Reached only when impl returned normally. If impl throws, including checked
				// exceptions passed through to the caller, no locks are cleared. If this call
				// throws, the result already fetched is discarded.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
			if (profile != null) {
				// Recorded before the mapped exception is thrown, so the profile holds the
				// original failure rather than the one the caller sees.
				profile.setException(e);
			}
			// The method declares no checked exceptions, so this wrapper must be unchecked.
			// Callers of SfMain see transport failures only as SfSystemException.
			throw new SfSystemException(e);
		} catch (InvalidSessionKeyException e) {
			if (profile != null) {
				profile.setException(e);
			}
			// The InvalidSessionKeyException is not chained as a cause. Only the profile, when one
			// exists, keeps a record of it.
			throw new InvalidUserSessionException();
		} finally {
			// Profiling is checked again here. A profile started before profiling was switched off
			// is never ended, and a call that began with profiling off has no profile to end.
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
    }

    public UserDO getCreatedByUserData(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getCreatedByUserData",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			UserDO result = impl.getCreatedByUserData(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("getCreatedByUserData")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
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

    public UserDO getCurrentUserData(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getCurrentUserData",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			UserDO result = impl.getCurrentUserData(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("getCurrentUserData")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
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
     * InvalidUsernameException and InvalidPasswordException from impl reach the caller unchanged.
     * They are not recorded in the profile, and the lock clear is skipped.
     */
    public void setPassword(UserSessionKey sessionKey, String username, char[] password) throws InvalidUsernameException, InvalidPasswordException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"setPassword",
					new Class[] { 
						UserSessionKey.class, 
						String.class, 
						char[].class
						}, "Call through RMI API layer.");
		}
		try {
			impl.setPassword(sessionKey, username, password);
			if (!"clearFinishedTransactionLocks".equals("setPassword")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
		}
		catch (RemoteException e) {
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
     * The checked exceptions declared here pass through from impl untouched. A false result is a
     * normal return and still clears locks.
     */
    public boolean isValidHistoryPassword(UserSessionKey sessionKey, String username, char[] newPassword) throws InvalidUsernameException,
            InvalidPasswordException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"isValidHistoryPassword",
					new Class[] { 
						UserSessionKey.class, 
						String.class, 
						char[].class
						}, "Call through RMI API layer.");
		}
		try {
			boolean result = impl.isValidHistoryPassword(sessionKey, username, newPassword);
			if (!"clearFinishedTransactionLocks".equals("isValidHistoryPassword")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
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
     * Both credentials are char arrays, and they are handed to impl as they are.
     */
    public boolean verifyUserPassword(UserSessionKey sessionKey, char[] username, char[] password) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"verifyUserPassword",
					new Class[] { 
						UserSessionKey.class, 
						char[].class, 
						char[].class
						}, "Call through RMI API layer.");
		}
		try {
			boolean result = impl.verifyUserPassword(sessionKey, username, password);
			if (!"clearFinishedTransactionLocks".equals("verifyUserPassword")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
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
     * Same exception handling as the three-argument overload. The checked exceptions pass through
     * unrecorded and without a lock clear.
     */
    public void setPassword(UserSessionKey sessionKey, String username, char[] newPassword, char[] oldPassword) throws InvalidUsernameException, InvalidPasswordException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			// The parameter type list identifies the method in the profile. It is what tells this
			// setPassword apart from the three-argument overload, since both use the same name.
			profile = new MethodProfile(SfMainRmiStub.class,
					"setPassword",
					new Class[] { 
						UserSessionKey.class, 
						String.class, 
						char[].class, 
						char[].class
						}, "Call through RMI API layer.");
		}
		try {
			impl.setPassword(sessionKey, username, newPassword, oldPassword);
			if (!"clearFinishedTransactionLocks".equals("setPassword")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
		}
		catch (RemoteException e) {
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

    public String getOneTimeToken(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getOneTimeToken",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			String result = impl.getOneTimeToken(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("getOneTimeToken")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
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
     * fromSessionKey is only forwarded to impl. Profiling and lock clearing use sessionKey alone.
     */
    public void removeOneTimeToken(UserSessionKey sessionKey, String authToken, UserSessionKey fromSessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"removeOneTimeToken",
					new Class[] { 
						UserSessionKey.class, 
						String.class, 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			impl.removeOneTimeToken(sessionKey, authToken, fromSessionKey);
			if (!"clearFinishedTransactionLocks".equals("removeOneTimeToken")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Clearing uses sessionKey even though the token belongs to fromSessionKey.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
		}
		catch (RemoteException e) {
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
     * InvalidUsernameException from impl passes through without being recorded in the profile, and
     * in that case the locks are not cleared.
     */
    public void expirePassword(UserSessionKey sessionKey, String username) throws InvalidUsernameException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"expirePassword",
					new Class[] { 
						UserSessionKey.class, 
						String.class
						}, "Call through RMI API layer.");
		}
		try {
			impl.expirePassword(sessionKey, username);
			if (!"clearFinishedTransactionLocks".equals("expirePassword")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
		}
		catch (RemoteException e) {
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
     * InvalidTokenException from impl passes through unrecorded, with no lock clear.
     */
    public UserSessionKey getSessionByOneTimeToken(UserSessionKey sessionKey, String token) throws InvalidTokenException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getSessionByOneTimeToken",
					new Class[] { 
						UserSessionKey.class, 
						String.class
						}, "Call through RMI API layer.");
		}
		try {
			UserSessionKey result = impl.getSessionByOneTimeToken(sessionKey, token);
			if (!"clearFinishedTransactionLocks".equals("getSessionByOneTimeToken")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// Locks are cleared for the caller's sessionKey, not for the session returned by
				// the token lookup.
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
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

    public String getJSessionId(UserSessionKey sessionKey, String guid) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getJSessionId",
					new Class[] { 
						UserSessionKey.class, 
						String.class
						}, "Call through RMI API layer.");
		}
		try {
			String result = impl.getJSessionId(sessionKey, guid);
			if (!"clearFinishedTransactionLocks".equals("getJSessionId")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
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
     * A void call still clears finished transaction locks once impl returns.
     */
    public void performDailyCheck(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"performDailyCheck",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			impl.performDailyCheck(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("performDailyCheck")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
		}
		catch (RemoteException e) {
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

    public boolean hasLicenseExpired(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"hasLicenseExpired",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			boolean result = impl.hasLicenseExpired(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("hasLicenseExpired")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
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

    public boolean isLicenseValid(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"isLicenseValid",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			boolean result = impl.isLicenseValid(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("isLicenseValid")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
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

    public ReadWriteStatus getReadWriteStatus(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getReadWriteStatus",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			ReadWriteStatus result = impl.getReadWriteStatus(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("getReadWriteStatus")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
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
     * The count from impl is returned unchanged. The stub applies no range check, so any int impl
     * produces reaches the caller.
     */
    public int getLicenseDaysRemaining(UserSessionKey sessionKey) {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(SfMainRmiStub.class,
					"getLicenseDaysRemaining",
					new Class[] { 
						UserSessionKey.class
						}, "Call through RMI API layer.");
		}
		try {
			int result = impl.getLicenseDaysRemaining(sessionKey);
			if (!"clearFinishedTransactionLocks".equals("getLicenseDaysRemaining")) {
				SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				sfMain.clearFinishedTransactionLocks(sessionKey);
			}
			return result;
		}
		catch (RemoteException e) {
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

    //**********************************************************************
    // Public Methods
    //**********************************************************************

    public int getLicenseDaysRemaining(UserSessionKey sessionKey,
            boolean recalculate) {
        final String methodName = "getLicenseDaysRemaining";
        // The Class[] array must list this method's parameter types in order. The method name
        // alone does not tell overloads apart in profile output. The profile is null whenever API
        // profiling is off at entry.
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, boolean.class }, "Call through RMI API layer.")
                : null;
        try {
            int result;
            // The result is stored before locks are cleared, so the lock-clearing call cannot
            // change what is returned. impl must be non-null before any method of this stub runs.
            result = impl.getLicenseDaysRemaining(sessionKey, recalculate);
            // The guard only skips the follow-up call when the method itself is
            // clearFinishedTransactionLocks, where clearing through the stub would call the same
            // method again without end. Here methodName is fixed to a different string, so the
            // guard always passes. Locks are cleared only after the remote call returns normally,
            // so a failed call leaves them in place.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Clearing goes through the factory's client-side SfMain stub with the same
                // session key, as a separate call after the main one. If that call throws, the
                // result already fetched from impl is never returned, even though the remote work
                // succeeded.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            // Only RemoteException and InvalidSessionKeyException are recorded on the profile. Any
            // other exception leaves the try without setException, but the finally block still
            // ends the profile.
            if (null != profile) {
                profile.setException(ex);
            }
            // This method declares no checked exceptions, so SfSystemException must be unchecked.
            // Transport failures reach the caller in that form, with the RemoteException kept as
            // the cause.
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            // The InvalidSessionKeyException is recorded on the profile but not passed to the new
            // exception. Callers see an InvalidUserSessionException with no cause.
            throw new InvalidUserSessionException();
        }
        finally {
            // Profiling is checked again here. A profile started while profiling was on is not
            // ended if profiling is switched off before the call finishes. When profiling was off
            // at entry, profile is null and nothing is recorded.
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * Same forwarding pattern as above, but with no result. Locks are cleared only if
     * markLicenseExpired returns without throwing.
     */
    public void markLicenseExpired(UserSessionKey sessionKey, boolean isEnterpriseLicense) {
        final String methodName = "markLicenseExpired";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, boolean.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.markLicenseExpired(sessionKey, isEnterpriseLicense);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * Triggers the expiration calculation remotely. Lock clearing and exception mapping are the
     * same as in the other methods.
     */
    public void forceCalculateExpiration(UserSessionKey sessionKey) {
        final String methodName = "forceCalculateExpiration";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.forceCalculateExpiration(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * Returns whatever impl returns, including null. The stub does not inspect the Date.
     */
    public Date getExpirationDate(UserSessionKey sessionKey) {
        final String methodName = "getExpirationDate";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            Date result;
            result = impl.getExpirationDate(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * This overload and the one below share the profile name "getUserLimit". Only their Class[]
     * arrays keep the two apart in profile output.
     */
    public Map getUserLimit(UserSessionKey sessionKey) {
        final String methodName = "getUserLimit";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            Map result;
            result = impl.getUserLimit(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * licenseType is forwarded as given. Any handling of an unknown or null type happens on the
     * remote side, not in this stub.
     */
    public int getUserLimit(UserSessionKey sessionKey, String licenseType) {
        final String methodName = "getUserLimit";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, String.class }, "Call through RMI API layer.")
                : null;
        try {
            int result;
            result = impl.getUserLimit(sessionKey, licenseType);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * Only marks the limit for recalculation. No value comes back to confirm it.
     */
    public void markNeedToCalculateUserLimit(UserSessionKey sessionKey) {
        final String methodName = "markNeedToCalculateUserLimit";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.markNeedToCalculateUserLimit(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * The flag is forwarded unchanged. Locks are cleared only after the remote side accepts it.
     */
    public void setReachedUserLimitDebugMode(UserSessionKey sessionKey,
            boolean isReachedUserLimitDebugMode) {
        final String methodName = "setReachedUserLimitDebugMode";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, boolean.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.setReachedUserLimitDebugMode(sessionKey, isReachedUserLimitDebugMode);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    public boolean hasEnteredLicenseMode(UserSessionKey sessionKey) {
        final String methodName = "hasEnteredLicenseMode";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            boolean result;
            result = impl.hasEnteredLicenseMode(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    public boolean isUserInScmMode(UserSessionKey sessionKey) {
        final String methodName = "isUserInScmMode";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            boolean result;
            result = impl.isUserInScmMode(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * SiteModeUnsetException is declared and not caught here. It reaches the caller as thrown, is
     * not recorded on the profile, and leaves locks uncleared.
     */
    public String getSiteMode(UserSessionKey sessionKey)
            throws SiteModeUnsetException {
        final String methodName = "getSiteMode";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName,
                new Class[] { UserSessionKey.class }, "Call through RMI API layer.")
                : null;
        try {
            String result;
            result = impl.getSiteMode(sessionKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * InvalidSiteModeException and RBACPermissionDeniedException pass through unwrapped and
     * unrecorded. A rejected mode therefore skips lock clearing.
     */
    public void setSiteMode(UserSessionKey sessionKey, String siteMode)
            throws InvalidSiteModeException, RBACPermissionDeniedException {
        final String methodName = "setSiteMode";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, String.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.setSiteMode(sessionKey, siteMode);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * A denial arrives as RBACPermissionDeniedException, and an unknown user as
     * InvalidUsernameException. Both skip lock clearing and are not recorded on the profile.
     */
    public void checkPermission(UserSessionKey sessionKey, String userName,
            ProjectPath project, Operation operation, Path objectPath)
            throws RBACPermissionDeniedException, InvalidUsernameException {
        final String methodName = "checkPermission";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, String.class,
                        ProjectPath.class, Operation.class, Path.class },
                "Call through RMI API layer.")
                : null;
        try {
            impl.checkPermission(sessionKey, userName, project, operation,
                    objectPath);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * Same as the overload above, plus checkLicenseType. boolean.class must stay last in the
     * Class[] array to match the parameter order.
     */
    public void checkPermission(UserSessionKey sessionKey, String userName,
            ProjectPath project, Operation operation, Path objectPath,
            boolean checkLicenseType) throws RBACPermissionDeniedException,
            InvalidUsernameException {
        final String methodName = "checkPermission";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, String.class,
                        ProjectPath.class, Operation.class, Path.class,
                        boolean.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.checkPermission(sessionKey, userName, project, operation,
                    objectPath, checkLicenseType);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * This overload takes an ObjectKey where the others take a Path. The Class[] array lists
     * ObjectKey.class so profiles can tell it apart.
     */
    public void checkPermission(UserSessionKey sessionKey, String userName,
            ProjectPath project, Operation operation,
            ObjectKey objectKey, boolean checkLicenseType)
            throws RBACPermissionDeniedException, InvalidUsernameException {
        final String methodName = "checkPermission";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, String.class,
                        ProjectPath.class, Operation.class, ObjectKey.class,
                        boolean.class }, "Call through RMI API layer.")
                : null;
        try {
            impl.checkPermission(sessionKey, userName, project, operation,
                    objectKey, checkLicenseType);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }

    /**
     * Unlike checkPermission, this method declares no checked exceptions. A denial shows only as a
     * false result, and locks are still cleared after it.
     */
    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath project,
            Operation operation, ObjectKey objectKey, boolean checkLicenseType) {
        final String methodName = "hasPermission";
        MethodProfile profile = ProfileObject.isApiProfilingEnabled() ? new MethodProfile(
                SfMainRmiStub.class, methodName, new Class[] {
                        UserSessionKey.class, ProjectPath.class,
                        Operation.class, ObjectKey.class, boolean.class },
                "Call through RMI API layer.")
                : null;
        try {
            boolean result;
            result = impl.hasPermission(sessionKey, project, operation,
                    objectKey, checkLicenseType);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        }
        catch (InvalidSessionKeyException ex) {
            if (null != profile) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && null != profile) {
                profile.end();
            }
        }
    }


    /**
     * Returns normally when the check passes. A denial comes back as RBACPermissionDeniedException
     * and passes through unchanged. It is not recorded on the profile, though the profile is still
     * ended in the finally block.
     */
    @Override
    public void checkPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation, ObjectKey objectKey)
        throws RBACPermissionDeniedException {
        // Stays null while profiling is off, so every later use of the profile is guarded by a
        // null check.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Several overloads share this method name, so only the parameter-type array tells
            // them apart in profile output.
            profile = new MethodProfile(SfMainRmiStub.class, "checkPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, ObjectKey.class},
                "Call through RMI API layer.");
        }
        try {
            // Locks are cleared only after the remote call returns normally; any exception from it
            // skips the clearing below.
            impl.checkPermission(sessionKey, project, operation, objectKey);
            // Both operands are string literals, so this test is always true here. It is false
            // only in a wrapper for clearFinishedTransactionLocks itself, where calling that
            // method again would recurse.
            if (!"clearFinishedTransactionLocks".equals("checkPermission")) {
                // The stub is fetched from the factory on every call rather than kept in a field.
                // This second call sits inside the same try, so its RemoteException or
                // InvalidSessionKeyException is mapped exactly like one from the main call.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            // Transport failures are rethrown as SfSystemException with the RemoteException kept
            // as the cause.
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            // The new exception is built with no cause. The original InvalidSessionKeyException
            // survives only on the profile, and only when profiling was on at entry.
            throw new InvalidUserSessionException();
        }
        finally {
            // Profiling is read again here. A profile started before profiling was switched off
            // mid-call is therefore never ended, and a call that began with profiling off has a
            // null profile and is skipped.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same flow as the ObjectKey overload, with the target given as a Path. Path.class in the
     * profile key keeps the two apart.
     */
    @Override
    public void checkPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation, Path objectPath)
        throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "checkPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, Path.class},
                "Call through RMI API layer.");
        }
        try {
            impl.checkPermission(sessionKey, project, operation, objectPath);
            if (!"clearFinishedTransactionLocks".equals("checkPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Variant that also sends a user name. An InvalidUsernameException from the remote side
     * propagates unchanged and is not recorded on the profile.
     */
    @Override
    public void checkPermission(UserSessionKey sessionKey, String userName, ProjectPath project, Operation operation, ObjectKey objectKey)
        throws RBACPermissionDeniedException, InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "checkPermission",
                new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class, ObjectKey.class},
                "Call through RMI API layer.");
        }
        try {
            impl.checkPermission(sessionKey, userName, project, operation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("checkPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Project-level check with no target object. The error mapping, lock clearing and profiling
     * match the checkPermission wrappers.
     */
    @Override
    public void checkGeneralPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation)
        throws RBACPermissionDeniedException, InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "checkGeneralPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class},
                "Call through RMI API layer.");
        }
        try {
            impl.checkGeneralPermission(sessionKey, project, operation);
            if (!"clearFinishedTransactionLocks".equals("checkGeneralPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the remote answer rather than throwing on denial. The InvalidUsernameException named
     * in the signature passes through unmapped.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, String userName, Operation operation, ObjectKey objectKey)
        throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasPermission",
                new Class[]{UserSessionKey.class, String.class, Operation.class, ObjectKey.class},
                "Call through RMI API layer.");
        }
        try {
            // The answer is held while locks are cleared. If that second call fails, the answer is
            // discarded and the caller sees the exception instead.
            boolean result = impl.hasPermission(sessionKey, userName, operation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("hasPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds a ProjectPath to the user-name form. The five-entry parameter-type array separates it
     * from the four-argument overload in profile output.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, String userName, ProjectPath project, Operation operation,
                                 ObjectKey objectKey) throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasPermission",
                new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class, ObjectKey.class},
                "Call through RMI API layer.");
        }
        try {
            // As in the other boolean wrappers, the result is returned only after lock clearing
            // succeeds.
            boolean result = impl.hasPermission(sessionKey, userName, project, operation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("hasPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same as the ObjectKey form above, with the target given by Path.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, String userName, ProjectPath project, Operation operation, Path objectPath)
        throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasPermission",
                new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class, Path.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasPermission(sessionKey, userName, project, operation, objectPath);
            if (!"clearFinishedTransactionLocks".equals("hasPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Session-only form with no user name. Its signature declares no checked exceptions, so only
     * the mapped SfSystemException, the mapped InvalidUserSessionException and unchecked
     * exceptions can leave it.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation, ObjectKey objectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, ObjectKey.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasPermission(sessionKey, project, operation, objectKey);
            if (!"clearFinishedTransactionLocks".equals("hasPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Path counterpart of the session-only ObjectKey form, with the same exception behaviour.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation, Path objectPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, Path.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasPermission(sessionKey, project, operation, objectPath);
            if (!"clearFinishedTransactionLocks".equals("hasPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * checkLicenseType is forwarded untouched. boolean.class in the profile key separates this
     * from the four-argument Path overload.
     */
    @Override
    public boolean hasPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation, Path objectPath,
                                 boolean checkLicenseType) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, Path.class, boolean.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasPermission(sessionKey, project, operation, objectPath, checkLicenseType);
            if (!"clearFinishedTransactionLocks".equals("hasPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * NoSuchObjectException and InvalidUsernameException from the remote side pass straight
     * through and are not set on the profile.
     */
    @Override
    public boolean hasViewPermission(UserSessionKey sessionKey, String username, ObjectKey objectKey, boolean checkLicenseType)
        throws InvalidUsernameException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasViewPermission",
                new Class[]{UserSessionKey.class, String.class, ObjectKey.class, boolean.class},
                "Call through RMI API layer.");
        }
        try {
            // A false result and a missing object are distinct outcomes. The first is returned,
            // the second is thrown.
            boolean result = impl.hasViewPermission(sessionKey, username, objectKey, checkLicenseType);
            if (!"clearFinishedTransactionLocks".equals("hasViewPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same as the form above but sends no license flag; the remote overload is chosen by argument
     * count.
     */
    @Override
    public boolean hasViewPermission(UserSessionKey sessionKey, String username, ObjectKey objectKey)
        throws InvalidUsernameException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasViewPermission",
                new Class[]{UserSessionKey.class, String.class, ObjectKey.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasViewPermission(sessionKey, username, objectKey);
            if (!"clearFinishedTransactionLocks".equals("hasViewPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * General (object-less) permission for a named user. It declares InvalidUsernameException,
     * which passes through unmapped.
     */
    @Override
    public boolean hasGeneralPermission(UserSessionKey sessionKey, String username, ProjectPath project, Operation operation)
        throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasGeneralPermission",
                new Class[]{UserSessionKey.class, String.class, ProjectPath.class, Operation.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasGeneralPermission(sessionKey, username, project, operation);
            if (!"clearFinishedTransactionLocks".equals("hasGeneralPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Session-only general check. Only the two mapped exceptions and unchecked ones can escape.
     */
    @Override
    public boolean hasGeneralPermission(UserSessionKey sessionKey, ProjectPath project, Operation operation) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasGeneralPermission",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasGeneralPermission(sessionKey, project, operation);
            if (!"clearFinishedTransactionLocks".equals("hasGeneralPermission")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards to the remote method of the same name with unchanged arguments. The profile is
     * keyed by this distinct method name, so it never merges with hasGeneralPermission entries.
     */
    @Override
    public boolean hasGeneralPermissionIgnoringLicense(UserSessionKey sessionKey, ProjectPath project, Operation operation) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "hasGeneralPermissionIgnoringLicense",
                new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class},
                "Call through RMI API layer.");
        }
        try {
            boolean result = impl.hasGeneralPermissionIgnoringLicense(sessionKey, project, operation);
            // Always true for the same reason as in every other wrapper: the compared names
            // differ.
            if (!"clearFinishedTransactionLocks".equals("hasGeneralPermissionIgnoringLicense")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException remoteException) {
            if (profile != null) {
                profile.setException(remoteException);
            }
            // Mapped exactly as in the other wrappers. Callers see SfSystemException, never a
            // checked RemoteException.
            throw new SfSystemException(remoteException);
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profile != null) {
                profile.setException(invalidSessionKeyException);
            }
            // The session failure is reported without the original key exception, so callers
            // cannot tell from this which remote call rejected the key, the main one or the lock
            // clearing.
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                // Ending the profile in finally means it is closed on success, on a mapped
                // exception and on an unmapped one alike, provided profiling is still on.
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#hasGeneralPermission(UserSessionKey,String,ProjectPath,Operation,FolderPath)
     */
    public boolean hasGeneralPermission( UserSessionKey userSessionKey, String username, ProjectPath projectPath, Operation operation, FolderPath folderPath )
        throws InvalidUsernameException {

        // The profile stays null when API profiling is off at entry, which is why each catch block
        // checks it before recording.
        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            // The Class array must list the parameter types in declaration order. The two
            // hasGeneralPermission overloads differ only by the String at index 1, so a wrong
            // array would record this call under the other overload.
            profile = new MethodProfile( SfMainRmiStub.class, "hasGeneralPermission", new Class[] { UserSessionKey.class, String.class, ProjectPath.class, Operation.class, FolderPath.class }, "Call through RMI API layer." );
        }

        try {
            // The result is held until lock cleanup has run. The guard after this call compares
            // two fixed strings, so it is always true in this class because no method here is
            // named clearFinishedTransactionLocks. It would skip cleanup only in a stub method of
            // that name, where the cleanup call would otherwise call itself.
            final boolean result = impl.hasGeneralPermission( userSessionKey, username, projectPath, operation, folderPath );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "hasGeneralPermission" ) ) {
                // Cleanup goes through a stub from the factory rather than through impl, and it
                // runs only when the remote call returned normally. If the cleanup throws, the
                // result already fetched is discarded and the caller sees the cleanup failure
                // instead.
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            // Failures are recorded on the profile only for the two exception types caught here.
            // Other declared exceptions, such as InvalidUsernameException, pass through unchanged
            // and unrecorded, but the finally block still ends the profile.
            if( profile != null ) {
                profile.setException( ex1 );
            }
            // Wrapping keeps the RemoteException as the cause, so callers of the SfMain interface
            // never have to handle RMI exceptions themselves.
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            // A fresh exception is thrown with no cause attached, so the message and stack of the
            // original InvalidSessionKeyException are not passed on.
            throw new InvalidUserSessionException();
        }
        finally {
            // The flag is checked again here. If profiling is switched off while the call is in
            // flight, a profile that was started is never ended. When profiling stays on, end runs
            // on both success and failure.
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#hasGeneralPermission(UserSessionKey,ProjectPath,Operation,FolderPath)
     */
    public boolean hasGeneralPermission( UserSessionKey userSessionKey, ProjectPath projectPath, Operation operation, FolderPath folderPath ) {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            // Without the String username at index 1, this array is what distinguishes this
            // overload from the one above.
            profile = new MethodProfile( SfMainRmiStub.class, "hasGeneralPermission", new Class[] { UserSessionKey.class, ProjectPath.class, Operation.class, FolderPath.class }, "Call through RMI API layer." );
        }

        try {
            // This follows the same flow as the overload above. The permission check is made for
            // the session's own user, because no username is passed.
            final boolean result = impl.hasGeneralPermission( userSessionKey, projectPath, operation, folderPath );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "hasGeneralPermission" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#hasPermissionInSiteWideCluster(UserSessionKey,String,Operation)
     */
    public boolean hasPermissionInSiteWideCluster( UserSessionKey userSessionKey, String username, Operation operation )
        throws InvalidUsernameException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "hasPermissionInSiteWideCluster", new Class[] { UserSessionKey.class, String.class, Operation.class }, "Call through RMI API layer." );
        }

        try {
            final boolean result = impl.hasPermissionInSiteWideCluster( userSessionKey, username, operation );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "hasPermissionInSiteWideCluster" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#hasPermissionsInSiteWideClusterIgnoringLicense(UserSessionKey,Operation[])
     */
    public Set hasPermissionsInSiteWideClusterIgnoringLicense( UserSessionKey userSessionKey, Operation[] operations ) {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            // Operation[].class stands for the array parameter itself, not for each operation in
            // it.
            profile = new MethodProfile( SfMainRmiStub.class, "hasPermissionsInSiteWideClusterIgnoringLicense", new Class[] { UserSessionKey.class, Operation[].class }, "Call through RMI API layer." );
        }

        try {
            // The returned Set is handed back exactly as the remote call produced it, with no
            // copying or filtering in this stub.
            final Set result = impl.hasPermissionsInSiteWideClusterIgnoringLicense( userSessionKey, operations );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "hasPermissionsInSiteWideClusterIgnoringLicense" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#checkPermissionOnPath(UserSessionKey,String,FolderPath,Operation)
     */
    public void checkPermissionOnPath( UserSessionKey userSessionKey, String username, FolderPath folderPath, Operation operation )
        throws RBACPermissionDeniedException, InvalidUsernameException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "checkPermissionOnPath", new Class[] { UserSessionKey.class, String.class, FolderPath.class, Operation.class }, "Call through RMI API layer." );
        }

        try {
            // A normal return means the check passed. RBACPermissionDeniedException propagates
            // straight to the caller without reaching lock cleanup or being recorded on the
            // profile.
            impl.checkPermissionOnPath( userSessionKey, username, folderPath, operation );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "checkPermissionOnPath" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#checkPermissionOnPath(UserSessionKey,FolderPath,Operation)
     */
    public void checkPermissionOnPath( UserSessionKey userSessionKey, FolderPath folderPath, Operation operation )
        throws RBACPermissionDeniedException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "checkPermissionOnPath", new Class[] { UserSessionKey.class, FolderPath.class, Operation.class }, "Call through RMI API layer." );
        }

        try {
            // This works like the overload above, but the check is made for the session's own
            // user. A denial still skips lock cleanup.
            impl.checkPermissionOnPath( userSessionKey, folderPath, operation );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "checkPermissionOnPath" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#makeProjectAdmin(UserSessionKey,String,ProjectPath)
     */
    public void makeProjectAdmin( UserSessionKey userSessionKey, String administratorUsername, ProjectPath projectPath )
        throws InvalidUsernameException, ObjectAlreadyExistsException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "makeProjectAdmin", new Class[] { UserSessionKey.class, String.class, ProjectPath.class }, "Call through RMI API layer." );
        }

        try {
            // ObjectAlreadyExistsException and InvalidUsernameException propagate untranslated and
            // skip lock cleanup. Cleanup runs only after the admin was actually added.
            impl.makeProjectAdmin( userSessionKey, administratorUsername, projectPath );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "makeProjectAdmin" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#makeIntegratedAppAdmin(UserSessionKey,String,ProjectPath,String,String)
     */
    public void makeIntegratedAppAdmin( UserSessionKey userSessionKey, String administratorUsername, ProjectPath userOrGroupPath, String pluginId, String linkId )
        throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            // The array has three String.class entries, at positions 1, 3 and 4. They must stay
            // aligned with administratorUsername, pluginId and linkId.
            profile = new MethodProfile( SfMainRmiStub.class, "makeIntegratedAppAdmin", new Class[] { UserSessionKey.class, String.class, ProjectPath.class, String.class, String.class }, "Call through RMI API layer." );
        }

        try {
            // pluginId and linkId are both Strings passed by position, so swapping them would
            // still compile and would go unnoticed here.
            impl.makeIntegratedAppAdmin( userSessionKey, administratorUsername, userOrGroupPath, pluginId, linkId );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "makeIntegratedAppAdmin" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#makeProjectGroupAdmin(UserSessionKey,String,ProjectPath)
     */
    public void makeProjectGroupAdmin( UserSessionKey userSessionKey, String adminUsername, ProjectPath projectGroupPath )
        throws InvalidUsernameException, ObjectAlreadyExistsException, NoSuchObjectException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "makeProjectGroupAdmin", new Class[] { UserSessionKey.class, String.class, ProjectPath.class }, "Call through RMI API layer." );
        }

        try {
            // Any of the three declared exceptions ends the call before lock cleanup and reaches
            // the caller as thrown.
            impl.makeProjectGroupAdmin( userSessionKey, adminUsername, projectGroupPath );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "makeProjectGroupAdmin" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#removeProjectGroupAdmin(UserSessionKey,String,ProjectPath)
     */
    public void removeProjectGroupAdmin( UserSessionKey userSessionKey, String adminUsername, ProjectPath projectGroupPath )
        throws InvalidUsernameException, NoSuchObjectException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "removeProjectGroupAdmin", new Class[] { UserSessionKey.class, String.class, ProjectPath.class }, "Call through RMI API layer." );
        }

        try {
            // Failures such as NoSuchObjectException for an unknown group path bypass lock
            // cleanup, just as in makeProjectGroupAdmin.
            impl.removeProjectGroupAdmin( userSessionKey, adminUsername, projectGroupPath );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "removeProjectGroupAdmin" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#getProjectGroupAdmins(UserSessionKey,ProjectDO)
     */
    public RoleUserList getProjectGroupAdmins( UserSessionKey userSessionKey, ProjectDO projectGroup ) {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "getProjectGroupAdmins", new Class[] { UserSessionKey.class, ProjectDO.class }, "Call through RMI API layer." );
        }

        try {
            // The ProjectDO is sent to the remote side as given, and this stub does not check it
            // for null.
            final RoleUserList result = impl.getProjectGroupAdmins( userSessionKey, projectGroup );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "getProjectGroupAdmins" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#isUserProjectGroupAdmin(UserSessionKey,String,ProjectKey)
     */
    public boolean isUserProjectGroupAdmin( UserSessionKey userSessionKey, String username, ProjectKey projectKey ) {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "isUserProjectGroupAdmin", new Class[] { UserSessionKey.class, String.class, ProjectKey.class }, "Call through RMI API layer." );
        }

        try {
            // The projectKey is passed as given and is not checked here.
            final boolean result = impl.isUserProjectGroupAdmin( userSessionKey, username, projectKey );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "isUserProjectGroupAdmin" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#listUsersWithPermissionInSiteWideRole(UserSessionKey,Operation)
     */
    public UserList listUsersWithPermissionInSiteWideRole( UserSessionKey userSessionKey, Operation operation ) {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            profile = new MethodProfile( SfMainRmiStub.class, "listUsersWithPermissionInSiteWideRole", new Class[] { UserSessionKey.class, Operation.class }, "Call through RMI API layer." );
        }

        try {
            // The UserList comes back unchanged from the remote call.
            final UserList result = impl.listUsersWithPermissionInSiteWideRole( userSessionKey, operation );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "listUsersWithPermissionInSiteWideRole" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }

    /**
     * @see SfMain#listUsersWithPermissionOnObject(UserSessionKey,ObjectKey,Operation,boolean,boolean,boolean,boolean,boolean,boolean)
     */
    public UserList listUsersWithPermissionOnObject( UserSessionKey userSessionKey, ObjectKey objectKey, Operation operation, boolean includeUserSuperusers, boolean includeSiteWideAdminSuperusers, boolean includeGroupUsers, boolean includeGroupupersOnlyIfPermSet, boolean restrictGroupUsersToThoseWithPermSet, boolean defaultRoleUser )
        throws NoSuchObjectException {

        MethodProfile profile = null;
        if( ProfileObject.isApiProfilingEnabled() ) {
            // The six boolean.class entries must match the six boolean flags one for one. Adding
            // or removing a flag means changing both the array and the call below.
            profile = new MethodProfile( SfMainRmiStub.class, "listUsersWithPermissionOnObject", new Class[] { UserSessionKey.class, ObjectKey.class, Operation.class, boolean.class, boolean.class, boolean.class, boolean.class, boolean.class, boolean.class }, "Call through RMI API layer." );
        }

        try {
            // The six flags are passed by position and all share one type, so a reordering in the
            // signature or in this call still compiles. Keep the order identical to the SfMain
            // declaration.
            final UserList result = impl.listUsersWithPermissionOnObject( userSessionKey, objectKey, operation, includeUserSuperusers, includeSiteWideAdminSuperusers, includeGroupUsers, includeGroupupersOnlyIfPermSet, restrictGroupUsersToThoseWithPermSet, defaultRoleUser );
            // clear locks of finished transactions
            if ( !"clearFinishedTransactionLocks".equals( "listUsersWithPermissionOnObject" ) ) {
                final SfMain api2 = (SfMain) ClientSideApiStubFactory.getClientSideApiStub( SfMain.class );
                api2.clearFinishedTransactionLocks( userSessionKey );
            }
            return result;
        }
        catch ( RemoteException ex1 ) {
            if( profile != null ) {
                profile.setException( ex1 );
            }
            throw new SfSystemException( ex1 );
        }
        catch ( InvalidSessionKeyException ex3 ) {
            if( profile != null ) {
                profile.setException( ex3 );
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if( ProfileObject.isApiProfilingEnabled() && profile != null ) {
                profile.end();
            }
        }
    }
    @Override
    public UserList listUsersWithPermissionOnObject(final UserSessionKey sessionKey, final ObjectKey objectKey,
            final Operation operation, final Filter filter, final boolean includeMemberSuperusers,
            final boolean includeAllSuperusers, final boolean includeInheritedUsers, final boolean
            includeAssignedGroupmembers, final boolean includeAllGroupmembers, final boolean includeDefaultUserClassMember)
            throws NoSuchObjectException, SearchQuerySyntaxException {
         // The profile stays null when profiling is off, and every later use checks for null
         // first.
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             // The Class array must list the parameter types in declaration order, using
             // Boolean.TYPE and Integer.TYPE for primitives. Overloads share the method name, so
             // the array is what tells them apart in the profile.
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithPermissionOnObject",
                     new Class[]{UserSessionKey.class, ObjectKey.class, Operation.class, Filter.class,
                         Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE,
                         Boolean.TYPE}, "Call through RMI API layer.");
         }
         try {
            // NoSuchObjectException and SearchQuerySyntaxException from the server pass through
            // unchanged. They are not recorded with setException, but the profile is still ended.
            final UserList result = impl.listUsersWithPermissionOnObject(sessionKey,
                 objectKey, operation, filter, includeMemberSuperusers, includeAllSuperusers,
                 includeInheritedUsers, includeAssignedGroupmembers, includeAllGroupmembers,
                 includeDefaultUserClassMember);
             // The two string literals always differ in this method, so the lock clearing below
             // always runs after a successful call. The test would be false only in a method named
             // clearFinishedTransactionLocks, where clearing again would make that method call
             // itself without end.
             if (!"clearFinishedTransactionLocks".equals("listUsersWithPermissionOnObject")) {
               // The clearing goes through a stub from the factory rather than through impl, so it
               // is a second call with its own profiling and exception mapping. It runs only when
               // the remote call returned normally; any exception from impl skips it.
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
         } catch (RemoteException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            // No method here declares SfSystemException, so it must be unchecked. Callers of the
            // SfMain interface see transport failures only in this wrapped form.
            throw new SfSystemException(e);
         } catch (InvalidSessionKeyException e) {
             if (profile != null) {
                 profile.setException(e);
             }
            // The caught exception is not chained into the new one. Its detail survives only in
            // the profile, and only while profiling is on.
            throw new InvalidUserSessionException();
         } finally {
            // Profiling is checked again here, so a profile started while profiling was on is not
            // ended if profiling is switched off before the call returns. The measured time
            // includes the lock clearing, because end() runs only in this block.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
               profile.end();
            }
         }
    }
    
    @Override
    public UserList listUsersWithPermissionOnObject(final UserSessionKey sessionKey, final ObjectKey objectKey,
            final Operation operation, final Filter filter, final boolean includeMemberSuperusers,
            final boolean includeAllSuperusers, final boolean includeInheritedUsers, final boolean
            includeAssignedGroupmembers, final boolean includeAllGroupmembers, final boolean includeDefaultUserClassMember,
            final int startWith, final int endAt)
            throws NoSuchObjectException, SearchQuerySyntaxException {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             // The two trailing Integer.TYPE entries keep this overload apart from the
             // ten-argument one above in the profile.
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithPermissionOnObject",
                     new Class[]{UserSessionKey.class, ObjectKey.class, Operation.class, Filter.class,
                         Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE,
                         Boolean.TYPE, Integer.TYPE, Integer.TYPE}, "Call through RMI API layer.");
         }
         try {
            // startWith and endAt are passed on as given; no range check is made on this side.
            final UserList result = impl.listUsersWithPermissionOnObject(sessionKey,
                 objectKey, operation, filter, includeMemberSuperusers, includeAllSuperusers,
                 includeInheritedUsers, includeAssignedGroupmembers, includeAllGroupmembers,
                 includeDefaultUserClassMember, startWith, endAt);
             if (!"clearFinishedTransactionLocks".equals("listUsersWithPermissionOnObject")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
    
    @Override
    public GroupList listGroupsWithGeneralPermission(final UserSessionKey sessionKey,
            final Operation operation, final ProjectPath projectPath, final boolean includeInherited) {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             // The ProjectPath entry separates this overload from the FolderPath one with the same
             // argument count further down.
             profile = new MethodProfile(SfMainRmiStub.class, "listGroupsWithGeneralPermission",
                     new Class[]{UserSessionKey.class, Operation.class, ProjectPath.class, Boolean.TYPE},
                     "Call through RMI API layer.");
         }
         try {
            final GroupList result = impl.listGroupsWithGeneralPermission(sessionKey, operation,
                 projectPath, includeInherited);
             if (!"clearFinishedTransactionLocks".equals("listGroupsWithGeneralPermission")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
    
    @Override
    public GroupList listGroupsWithGeneralPermission(final UserSessionKey sessionKey,
            final Operation operation) {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "listGroupsWithGeneralPermission",
                     new Class[]{UserSessionKey.class, Operation.class},
                     "Call through RMI API layer.");
         }
         try {
            // Only the session key and operation are sent; no project or folder path narrows the
            // lookup.
            final GroupList result = impl.listGroupsWithGeneralPermission(sessionKey, operation);
             if (!"clearFinishedTransactionLocks".equals("listGroupsWithGeneralPermission")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
    
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(final UserSessionKey sessionKey,
            final Operation operation, final FolderPath folderPath, final Filter filter,
            final boolean includeAssignedGroupUsersOnly, final boolean activeUsersOnly)
            throws SearchQuerySyntaxException, NoSuchObjectException {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                     new Class[]{UserSessionKey.class, Operation.class, FolderPath.class, Filter.class,
                         Boolean.TYPE, Boolean.TYPE}, "Call through RMI API layer.");
         }
         try {
            // SearchQuerySyntaxException and NoSuchObjectException are not caught here and reach
            // the caller unchanged, skipping the lock clearing.
            final UserList result = impl.listUsersWithGeneralPermissionNoDefaultAccess(sessionKey,
                 operation, folderPath, filter, includeAssignedGroupUsersOnly, activeUsersOnly);
             if (!"clearFinishedTransactionLocks".equals("listUsersWithGeneralPermissionNoDefaultAccess")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
    
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(final UserSessionKey sessionKey,
            final Operation operation, final FolderPath folderPath, final Filter filter,
            final boolean includeAssignedGroupUsersOnly, final boolean activeUsersOnly, final int startWith, final int endAt)
            throws SearchQuerySyntaxException, NoSuchObjectException {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                     new Class[]{UserSessionKey.class, Operation.class, FolderPath.class, Filter.class,
                         Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, "Call through RMI API layer.");
         }
         try {
            // The paging bounds are passed on unchanged after the two boolean flags, matching the
            // order in the Class array above.
            final UserList result = impl.listUsersWithGeneralPermissionNoDefaultAccess(sessionKey,
                 operation, folderPath, filter, includeAssignedGroupUsersOnly, activeUsersOnly, startWith, endAt);
             if (!"clearFinishedTransactionLocks".equals("listUsersWithGeneralPermissionNoDefaultAccess")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
    
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(final UserSessionKey sessionKey,
            final Operation operation)
            throws SearchQuerySyntaxException {
         // Unlike the longer overloads, this one declares only SearchQuerySyntaxException, so the
         // remote call cannot raise NoSuchObjectException here.
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                     new Class[]{UserSessionKey.class, Operation.class},
                     "Call through RMI API layer.");
         }
         try {
            final UserList result = impl.listUsersWithGeneralPermissionNoDefaultAccess(sessionKey,
                 operation);
             if (!"clearFinishedTransactionLocks".equals("listUsersWithGeneralPermissionNoDefaultAccess")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
    
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(final UserSessionKey sessionKey,
            final Operation operation, final FolderPath folderPath) {
         // This overload declares no checked exceptions, so only the unchecked SfSystemException
         // and InvalidUserSessionException can reach the caller from the mapping below.
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                     new Class[]{UserSessionKey.class, Operation.class, FolderPath.class},
                     "Call through RMI API layer.");
         }
         try {
            final UserList result = impl.listUsersWithGeneralPermissionNoDefaultAccess(sessionKey,
                 operation, folderPath);
             if (!"clearFinishedTransactionLocks".equals("listUsersWithGeneralPermissionNoDefaultAccess")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
    
    @Override
    public GroupList listGroupsWithGeneralPermission(final UserSessionKey sessionKey,
            final Operation operation, final FolderPath folderPath, final Filter filter, final boolean includeInherited)
            throws SearchQuerySyntaxException {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             // Filter is the only addition over the FolderPath overload below, and it is what
             // allows SearchQuerySyntaxException here.
             profile = new MethodProfile(SfMainRmiStub.class, "listGroupsWithGeneralPermission",
                     new Class[]{UserSessionKey.class, Operation.class, FolderPath.class, Filter.class,
                         Boolean.TYPE}, "Call through RMI API layer.");
         }
         try {
            final GroupList result = impl.listGroupsWithGeneralPermission(sessionKey,
                 operation, folderPath, filter, includeInherited);
             if (!"clearFinishedTransactionLocks".equals("listGroupsWithGeneralPermission")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
    
    @Override
    public GroupList listGroupsWithGeneralPermission(final UserSessionKey sessionKey,
            final Operation operation, final FolderPath folderPath, final boolean includeInherited) {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "listGroupsWithGeneralPermission",
                     new Class[]{UserSessionKey.class, Operation.class, FolderPath.class, Boolean.TYPE},
                     "Call through RMI API layer.");
         }
         try {
            final GroupList result = impl.listGroupsWithGeneralPermission(sessionKey,
                 operation, folderPath, includeInherited);
             if (!"clearFinishedTransactionLocks".equals("listGroupsWithGeneralPermission")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
    
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(final UserSessionKey sessionKey,
            final Operation operation, final FolderPath folderPath,
            final String resourceName, final String resourceValue) {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             // Both String parameters are recorded as String.class; the array holds types only, so
             // the profile does not record the resource values.
             profile = new MethodProfile(SfMainRmiStub.class, "listUsersWithGeneralPermissionNoDefaultAccess",
                     new Class[]{UserSessionKey.class, Operation.class, FolderPath.class,
                         String.class, String.class}, "Call through RMI API layer.");
         }
         try {
            final UserList result = impl.listUsersWithGeneralPermissionNoDefaultAccess(sessionKey,
                 operation, folderPath, resourceName, resourceValue);
             if (!"clearFinishedTransactionLocks".equals("listUsersWithGeneralPermissionNoDefaultAccess")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
    
    @Override
    public String[] getPluggablePermissionsForProject(final UserSessionKey sessionKey,
            final FolderPath folderPath) {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "getPluggablePermissionsForProject",
                     new Class[]{UserSessionKey.class, FolderPath.class},
                     "Call through RMI API layer.");
         }
         try {
            // The array is returned as received from the remote call, after the lock clearing.
            final String[] result = impl.getPluggablePermissionsForProject(sessionKey,
                 folderPath);
             if (!"clearFinishedTransactionLocks".equals("getPluggablePermissionsForProject")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
    
    @Override
    public void makeProjectPrivate(final UserSessionKey sessionKey,
            final ProjectKey projectKey) throws NoSuchObjectException, CannotEditProjectAccessException {
         MethodProfile profile = null;
         if (ProfileObject.isApiProfilingEnabled()) {
             profile = new MethodProfile(SfMainRmiStub.class, "makeProjectPrivate",
                     new Class[]{UserSessionKey.class, ProjectKey.class},
                     "Call through RMI API layer.");
         }
         try {
            // There is no result, so success means only that impl returned without throwing.
            // NoSuchObjectException and CannotEditProjectAccessException pass through unchanged,
            // and the lock clearing then does not run.
            impl.makeProjectPrivate(sessionKey, projectKey);
             if (!"clearFinishedTransactionLocks".equals("makeProjectPrivate")) {
               com.jalvinex.sf.server.api.sfmain.SfMain sfMain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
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

    public void makeProjectPublic(UserSessionKey userSessionKey, ProjectKey projectId)
            throws com.jalvinex.sf.common.NoSuchObjectException,
            com.jalvinex.sf.server.services.access.rbac.CannotEditProjectAccessException {

        // Stays null while API profiling is off, and every later use checks for null first.
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the parameter types so the profile names this exact signature.
            // It has to follow the parameter list whenever the signature changes.
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "makeProjectPublic",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }

        try {
            impl.makeProjectPublic(userSessionKey, projectId);
            // Both sides of this test are literals, so it is always true here and the
            // lock-clearing call runs after every successful call in this class. It skips the
            // follow-up only when the method name itself is clearFinishedTransactionLocks, where
            // the follow-up would call itself again.
            if (!"makeProjectPublic".equals("clearFinishedTransactionLocks")) {
                // The follow-up goes through the SfMain stub the factory returns, not through impl
                // directly, and it reuses the caller's session key. It runs only when impl
                // returned normally, so a failed call clears no locks here. If the follow-up
                // throws, the caller gets that exception even though the remote change has already
                // taken effect.
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // The RemoteException is kept as the cause, so the transport failure stays in the
            // stack trace.
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            // The new exception carries no cause. The InvalidSessionKeyException is kept only on
            // the profile, and only when profiling was on when the call began.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Profiling is checked again here. If it was turned off during the call, a profile
            // that was started is not ended. If it was off at the start, mp is null and nothing is
            // recorded.
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void makeProjectGatedCommunity(UserSessionKey userSessionKey, ProjectKey projectId)
            throws com.jalvinex.sf.common.NoSuchObjectException,
            com.jalvinex.sf.server.services.access.rbac.CannotEditProjectAccessException {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "makeProjectGatedCommunity", new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }

        try {
            impl.makeProjectGatedCommunity(userSessionKey, projectId);
            if (!"makeProjectGatedCommunity".equals("clearFinishedTransactionLocks")) {
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void initializeProjectAccessLevel(UserSessionKey userSessionKey, ProjectKey projectId)
            throws com.jalvinex.sf.common.NoSuchObjectException {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "initializeProjectAccessLevel", new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }

        try {
            impl.initializeProjectAccessLevel(userSessionKey, projectId);
            if (!"initializeProjectAccessLevel".equals("clearFinishedTransactionLocks")) {
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public Integer getProjectAccessLevel(UserSessionKey userSessionKey, ProjectKey projectId) {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "getProjectAccessLevel",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }

        try {
            // The inner try translates exceptions and the outer finally ends the profile. The
            // profile is therefore closed both after the value is returned and after a translated
            // exception is thrown.
            try {
                Integer __result = impl.getProjectAccessLevel(userSessionKey, projectId);

                if (!"getProjectAccessLevel".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                // Returned only after the lock-clearing call has succeeded. A failure there
                // discards this value.
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * This is the first of four listUsersWithAccess overloads. Each passes its arguments to impl
     * unchanged and in the same order.
     */
    public com.jalvinex.sf.server.services.user.UserList listUsersWithAccess(UserSessionKey userSessionKey,
            ProjectKey projectId, ObjectKey folderId, FolderPath folderPath, Operation operation)
            throws com.jalvinex.sf.common.NoSuchObjectException {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "listUsersWithAccess",
                    new Class[]{UserSessionKey.class, ProjectKey.class, ObjectKey.class, FolderPath.class, Operation.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                com.jalvinex.sf.server.services.user.UserList __result = impl.listUsersWithAccess(userSessionKey, projectId, folderId, folderPath, operation);

                if (!"listUsersWithAccess".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public com.jalvinex.sf.server.services.user.UserList listUsersWithAccess(UserSessionKey userSessionKey,
            ProjectKey projectId, ObjectKey folderId, FolderPath folderPath, Operation operation, int permissionTypes,
            com.jalvinex.sf.common.filter.Filter permissionFilter)
            throws com.jalvinex.sf.common.NoSuchObjectException {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This overload uses the same profile name as the others, so only the Class array
            // tells the four apart in profiling output.
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "listUsersWithAccess",
                    new Class[]{UserSessionKey.class, ProjectKey.class, ObjectKey.class, FolderPath.class, Operation.class,
                            int.class, com.jalvinex.sf.common.filter.Filter.class}, "Call through RMI API layer.");
        }

        try {
            try {
                com.jalvinex.sf.server.services.user.UserList __result = impl.listUsersWithAccess(
                    userSessionKey, projectId, folderId, folderPath, operation, permissionTypes, permissionFilter);

                if (!"listUsersWithAccess".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public com.jalvinex.sf.server.services.user.UserList listUsersWithAccess(UserSessionKey userSessionKey,
            ProjectKey projectId, ObjectKey folderId, FolderPath folderPath, Operation operation, int permissionTypes,
            com.jalvinex.sf.common.filter.Filter permissionFilter, boolean includePermissionGroups)
            throws com.jalvinex.sf.common.NoSuchObjectException {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "listUsersWithAccess",
                    new Class[]{UserSessionKey.class, ProjectKey.class, ObjectKey.class, FolderPath.class, Operation.class,
                            int.class, com.jalvinex.sf.common.filter.Filter.class, boolean.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                com.jalvinex.sf.server.services.user.UserList __result = impl.listUsersWithAccess(
                    userSessionKey, projectId, folderId, folderPath, operation, permissionTypes, permissionFilter, includePermissionGroups);

                if (!"listUsersWithAccess".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public com.jalvinex.sf.server.services.user.UserList listUsersWithAccess(UserSessionKey userSessionKey,
            ProjectKey projectId, ObjectKey folderId, FolderPath folderPath, Operation operation, int permissionTypes,
            com.jalvinex.sf.common.filter.Filter permissionFilter, boolean includePermissionGroups, int startWith,
            int endAt) throws com.jalvinex.sf.common.NoSuchObjectException {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "listUsersWithAccess",
                    new Class[]{UserSessionKey.class, ProjectKey.class, ObjectKey.class, FolderPath.class, Operation.class,
                            int.class, com.jalvinex.sf.common.filter.Filter.class, boolean.class, int.class, int.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                // startWith and endAt go to impl as given, and this side makes no range check.
                com.jalvinex.sf.server.services.user.UserList __result = impl.listUsersWithAccess(
                    userSessionKey, projectId, folderId, folderPath, operation, permissionTypes, permissionFilter,
                    includePermissionGroups, startWith, endAt);

                if (!"listUsersWithAccess".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public Integer getObjectVisibility(UserSessionKey userSessionKey, ProjectKey projectId, FolderPath folderPath,
            Operation operation) {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class, "getObjectVisibility",
                    new Class[]{UserSessionKey.class, ProjectKey.class, FolderPath.class, Operation.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                Integer __result = impl.getObjectVisibility(userSessionKey, projectId, folderPath, operation);

                if (!"getObjectVisibility".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void enableUserResourceCache(UserSessionKey userSessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "enableUserResourceCache", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }

        try {
            impl.enableUserResourceCache(userSessionKey);
            if (!"enableUserResourceCache".equals("clearFinishedTransactionLocks")) {
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void disableUserResourceCache(UserSessionKey userSessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "disableUserResourceCache", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }

        try {
            impl.disableUserResourceCache(userSessionKey);
            if (!"disableUserResourceCache".equals("clearFinishedTransactionLocks")) {
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public int getUserResourceCacheSize(UserSessionKey userSessionKey) {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "getUserResourceCacheSize", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }

        try {
            try {
                int __result = impl.getUserResourceCacheSize(userSessionKey);

                if (!"getUserResourceCacheSize".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public int getUserResourceCacheMaxSize(UserSessionKey userSessionKey) {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "getUserResourceCacheMaxSize", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }

        try {
            try {
                int __result = impl.getUserResourceCacheMaxSize(userSessionKey);

                if (!"getUserResourceCacheMaxSize".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public boolean isUserResourceCachingEnabled(UserSessionKey userSessionKey) {

        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "isUserResourceCachingEnabled", new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }

        try {
            try {
                boolean __result = impl.isUserResourceCachingEnabled(userSessionKey);

                if (!"isUserResourceCachingEnabled".equals("clearFinishedTransactionLocks")) {
                    com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                            .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                    thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
                }
                return __result;
            } catch (RemoteException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (mp != null) {
                    mp.setException(e);
                }
                throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void clearUserResourceCache(UserSessionKey userSessionKey) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "clearUserResourceCache", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }

        try {
            impl.clearUserResourceCache(userSessionKey);
            if (!"clearUserResourceCache".equals("clearFinishedTransactionLocks")) {
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    public void setUserResourceCacheMaximumSize(UserSessionKey userSessionKey, int maxSize) {
        MethodProfile mp = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            mp = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainRmiStub.class,
                    "setUserResourceCacheMaximumSize", new Class[]{UserSessionKey.class, int.class},
                    "Call through RMI API layer.");
        }

        try {
            // maxSize is forwarded without a bounds check, so zero or negative values are left to
            // impl.
            impl.setUserResourceCacheMaximumSize(userSessionKey, maxSize);
            if (!"setUserResourceCacheMaximumSize".equals("clearFinishedTransactionLocks")) {
                com.jalvinex.sf.server.api.sfmain.SfMain thisApiProxy = (com.jalvinex.sf.server.api.sfmain.SfMain) com.jalvinex.sf.server.api.ClientSideApiStubFactory
                        .getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                thisApiProxy.clearFinishedTransactionLocks(userSessionKey);
            }
        } catch (RemoteException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.common.SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (mp != null) {
                mp.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && mp != null) {
                mp.end();
            }
        }
    }

    /**
     * Returns statistics of the user resource cache.
     *
     * @param sessionKey Session key for the session.
     * @return Cache statistics map.
     */
    @Override
    public Map getUserResourceCacheStatistics(UserSessionKey sessionKey) {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the parameter types in declaration order so the profile names
            // the exact method signature. It is built only when profiling is on, so disabled
            // profiling costs one flag check per call.
            profile = new MethodProfile(SfMainRmiStub.class, "getUserResourceCacheStatistics",
                    new Class[] { UserSessionKey.class }, "Call through RMI API layer.");
        }

        // Only RemoteException and InvalidSessionKeyException are translated. Anything else thrown
        // by impl propagates as is and is not recorded in the profile.
        try {
            // The result is held in a local so lock clearing can run before it is returned.
            // Clearing is skipped whenever this call throws.
            Map map = impl.getUserResourceCacheStatistics(sessionKey);
            // Both operands are string constants, so the condition is always true here and locks
            // are cleared after every successful call. It would be false only for the
            // clearFinishedTransactionLocks call itself, where clearing again would call back into
            // the same method.
            if (!("getUserResourceCacheStatistics".equals("clearFinishedTransactionLocks"))) {
                // Clearing goes through the factory's SfMain stub rather than impl directly, so it
                // is made as a separate SfMain call. If it fails, the remote call above has
                // already taken effect but its result is never returned.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return map;
        } catch (RemoteException e) {
            // The profile is null when profiling was off at entry, hence the check before
            // recording.
            if (profile != null) {
                profile.setException(e);
            }
            // The RMI failure becomes the cause of SfSystemException, so callers see a system
            // error instead of a RemoteException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The new InvalidUserSessionException carries no cause or message. The original
            // exception is kept only in the profile, and only when profiling was on at entry.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again at exit. A profile started while profiling was on is
            // ended only if profiling is still on, and no profile exists if profiling was switched
            // on during the call.
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Sends expiration notification email for a user with the specified user session key.
     *
     * @param sessionKey          Session key for the session.
     * @param daysTillExpiration  The number of days till expiration.
     */
    @Override
    public void sendExpirationNotificationEmail(UserSessionKey sessionKey, int daysTillExpiration) {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // int.class identifies the primitive parameter; Integer.class would describe a
            // different signature.
            profile = new MethodProfile(SfMainRmiStub.class, "sendExpirationNotificationEmail",
                    new Class[]{UserSessionKey.class, int.class}, "Call through RMI API layer.");
        }

        try {
            // daysTillExpiration is passed through unchanged. No range check is done here, so zero
            // or negative values reach the remote side as given.
            impl.sendExpirationNotificationEmail(sessionKey, daysTillExpiration);
            if (!("sendExpirationNotificationEmail".equals("clearFinishedTransactionLocks"))) {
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the set of project buttons visible to a user.
     *
     * @param sessionKey  Session key for the session.
     * @param projectKey  Project key for the given project.
     * @param toolPref    Toolbar preference for the user.
     * @throws NoSuchObjectException The requested object does not exist.
     * @return set of visible project buttons.
     */
    @Override
    public Set getVisibleProjectButtonSet(UserSessionKey sessionKey, ProjectKey projectKey,
                                          ProjectToolbarPreference toolPref)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getVisibleProjectButtonSet",
                    new Class[]{UserSessionKey.class, ProjectKey.class, ProjectToolbarPreference.class},
                    "Call through RMI API layer.");
        }

        // NoSuchObjectException from impl is not caught, so it reaches the caller unchanged and
        // lock clearing is skipped for that call.
        try {
            Set set = impl.getVisibleProjectButtonSet(sessionKey, projectKey, toolPref);
            if (!("getVisibleProjectButtonSet".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return set;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the set produced remotely for userKey. NoSuchObjectException propagates unchanged,
     * while RMI and session-key failures are mapped as in the other methods.
     */
    @Override
    public Set getViewPermForAllSiteAdministrationTools(UserSessionKey sessionKey, UserKey userKey)
            throws NoSuchObjectException {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getViewPermForAllSiteAdministrationTools",
                    new Class[]{UserSessionKey.class, UserKey.class},
                    "Call through RMI API layer.");
        }

        try {
            Set set = impl.getViewPermForAllSiteAdministrationTools(sessionKey, userKey);
            if (!("getViewPermForAllSiteAdministrationTools".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return set;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Forces a flush of the visible project buttons cache for this user and project so that
     * subsequent calls to getVisibleProjectButtonSet() return a freshly generated set of
     * project buttons.
     *
     * @param sessionKey Session key for the session.
     * @param projectKey Project key for the given project.
     */
    @Override
    public void flushVisibleProjectButtonsCache(UserSessionKey sessionKey, ProjectKey projectKey) {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "flushVisibleProjectButtonsCache",
                    new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }

        try {
            // Locks are cleared only after the flush returns, so a failed flush skips clearing for
            // this call.
            impl.flushVisibleProjectButtonsCache(sessionKey, projectKey);
            if (!("flushVisibleProjectButtonsCache".equals("clearFinishedTransactionLocks"))) {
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Adds a custom event handler to the system.
     *
     * @param sessionKey Session key for the session.
     * @param jarName    Name of event handler Jar file.
     * @param in         Event handler Jar to install.
     * @throws com.jalvinex.sf.common.InvalidNameException
     *                                          The name is invalid.
     * @throws InvalidEventJarException         The jar parameter is invalid.
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *                                          User does not have the required permission.
     */
    @Override
    public void addCustomEventHandler(UserSessionKey sessionKey, String jarName, InputStream in)
            throws InvalidNameException, InvalidEventJarException,
            RBACPermissionDeniedException {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "addCustomEventHandler",
                    new Class[]{UserSessionKey.class, String.class, InputStream.class},
                    "Call through RMI API layer.");
        }

        // InvalidNameException, InvalidEventJarException and RBACPermissionDeniedException from
        // impl pass through unchanged. This stub does not close the stream, so the caller keeps
        // ownership of in and must close it.
        try {
            impl.addCustomEventHandler(sessionKey, jarName, in);
            if (!("addCustomEventHandler".equals("clearFinishedTransactionLocks"))) {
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns an instance of the CustomEventHandlerList interface.
     *
     * @param sessionKey Session key for the session.
     * @return an instance of the CustomEventHandlerList interface.
     */
    @Override
    public CustomEventHandlerList listEventHandlers(UserSessionKey sessionKey) {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "listEventHandlers",
                    new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }

        try {
            CustomEventHandlerList result = impl.listEventHandlers(sessionKey);
            if (!("listEventHandlers".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Deletes a custom event handler.
     *
     * @param sessionKey      Session key for the session.
     * @param eventHandlerKey Key of the event handler.
     * @throws NoSuchObjectException No event handler matches the specified key.
     */
    @Override
    public void deleteCustomEventHandler(UserSessionKey sessionKey, String eventHandlerKey)
            throws NoSuchObjectException {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "deleteCustomEventHandler",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            impl.deleteCustomEventHandler(sessionKey, eventHandlerKey);
            if (!("deleteCustomEventHandler".equals("clearFinishedTransactionLocks"))) {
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the user key for the given username.
     *
     * @param sessionKey System unique user session key.
     * @param username   Username.
     * @return User key associated with the specified username.
     * @throws InvalidUsernameException The supplied username is invalid.
     */
    @Override
    public UserKey getUserKey(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUserKey",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }
        // InvalidUsernameException is not translated here; it reaches the caller as thrown by
        // impl, with lock clearing skipped.
        try {
            UserKey userKey = impl.getUserKey(sessionKey, username);
            if (!("getUserKey".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return userKey;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the data for the given username.
     *
     * @param sessionKey System unique user session key.
     * @param username   Username.
     * @return User data for the specified username.
     * @throws InvalidUsernameException The supplied username is invalid.
     */
    @Override
    public UserDO getUserData(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUserData",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            UserDO userDO = impl.getUserData(sessionKey, username);
            if (!("getUserData".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return userDO;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the data for the given user's email.
     *
     * @param sessionKey System unique user session key.
     * @param email      User email.
     * @return User data for the specified user email.
     * @throws InvalidUserEmailException The supplied user email is invalid.
     */
    @Override
    public UserDO getUserDataForEmail(UserSessionKey sessionKey, String email)
            throws InvalidUserEmailException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUserDataForEmail",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }
        // InvalidUserEmailException passes through unchanged. A failed lookup therefore never
        // triggers lock clearing.
        try {
            UserDO userDO = impl.getUserDataForEmail(sessionKey, email);
            if (!("getUserDataForEmail".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return userDO;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the data for the given user's email where the user account is active.
     *
     * @param sessionKey System unique user session key.
     * @param email      User email.
     * @return User data for the specified user email.
     * @throws InvalidUserEmailException The supplied user email is invalid.
     */
    @Override
    public UserDO getActiveUserDataForEmail(UserSessionKey sessionKey, String email)
            throws InvalidUserEmailException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getActiveUserDataForEmail",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            UserDO userDO = impl.getActiveUserDataForEmail(sessionKey, email);
            if (!("getActiveUserDataForEmail".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return userDO;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the data for the given user's full name and email.
     *
     * @param sessionKey System unique user session key.
     * @param fullname   User's fullname.
     * @param email      User email.
     * @return User data for the specified user's full name and email.
     * @throws InvalidUserEmailException The supplied user email is invalid.
     */
    @Override
    public UserDO getUserDataForFullnameAndEmail(UserSessionKey sessionKey, String fullname,
                                                 String email)
            throws InvalidUserEmailException {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUserDataForFullnameAndEmail",
                    new Class[]{UserSessionKey.class, String.class, String.class},
                    "Call through RMI API layer.");
        }

        // Both fullname and email go to the remote side together. Only InvalidUserEmailException
        // is declared, so any failed match reaches the caller in that form or as a runtime
        // exception.
        try {
            UserDO userDO = impl.getUserDataForFullnameAndEmail(sessionKey, fullname, email);
            if (!("getUserDataForFullnameAndEmail".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return userDO;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the data for the given user's full name.
     *
     * @param sessionKey System unique user session key.
     * @param fullname   User's fullname.
     * @return User data for the specified user's full name.
     * @throws InvalidUsernameException The supplied username is invalid.
     */
    @Override
    public UserDO getUserDataForFullname(UserSessionKey sessionKey, String fullname)
            throws InvalidUsernameException {
        // Gather profiling information.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUserDataForFullname",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        // This lookup declares InvalidUsernameException even though it is keyed by full name. That
        // exception passes through unchanged.
        try {
            UserDO userDO = impl.getUserDataForFullname(sessionKey, fullname);
            if (!("getUserDataForFullname".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return userDO;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the username associated with the given userid.
     *
     * @param sessionKey System unique user session key.
     * @param userid     User ID.
     * @return Username associated with the specified userid.
     */
    @Override
    public String getUsername(UserSessionKey sessionKey, String userid)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUsername",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }
        // getUsername declares NoSuchObjectException, which is not caught here and reaches the
        // caller unchanged.
        try {
            String username = impl.getUsername(sessionKey, userid);
            if (!("getUsername".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return username;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the usernames associated with the given userids.
     *
     * @param sessionKey System unique user session key.
     * @param userids    User IDs.
     * @return Usernames associated with the specified userids.
     */
    @Override
    public String[] getUsernames(UserSessionKey sessionKey, String[] userids) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainRmiStub.class, "getUsernames",
                    new Class[]{UserSessionKey.class, String[].class},
                    "Call through RMI API layer.");
        }
        try {
            // userids go to impl as one array, so the whole batch costs one remote call rather
            // than one per id. Null or empty arrays are not checked here and reach the remote side
            // as given.
            String[] usernames = impl.getUsernames(sessionKey, userids);
            if (!("getUsernames".equals("clearFinishedTransactionLocks"))) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return usernames;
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
            if ((ProfileObject.isApiProfilingEnabled()) && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Declared checked exceptions such as NoSuchObjectException pass straight through and are not
     * recorded on the profile. Only RemoteException and InvalidSessionKeyException are caught and
     * translated, and end() runs in every case.
     */
    @Override
    public UserDO getUserData(UserSessionKey userSessionId, UserKey userId) throws NoSuchObjectException {
        // The name is compared with "clearFinishedTransactionLocks" below so that the
        // lock-clearing follow-up is skipped only for that method, which would otherwise call
        // itself again without end. Here the constant never matches, so the follow-up always runs
        // after a successful call.
        final String methodName = "getUserData";
        // Stays null when profiling is off, and every later use checks for null first.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must list the parameter types in declaration order so the profile
            // names this exact overload.
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            UserKey.class }, "Call through RMI API layer.");
        }
        try {
            // The result is held back until the locks are cleared, so the caller only gets it
            // after a second round trip.
            final UserDO result = impl.getUserData(userSessionId, userId);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs only when the remote call returned normally; if impl throws, no lock
                // clearing happens here. An exception from this call reaches the caller even
                // though the remote operation has already taken effect.
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            // The finally block runs after this return value is computed, so the profiled time
            // includes the lock-clearing call.
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            // Transport failures become SfSystemException with the RemoteException as its cause.
            // Methods with no throws clause can throw it, so it is unchecked.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            // A bad session key is reported as InvalidUserSessionException, and the
            // InvalidSessionKeyException is not attached as its cause.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again here. If it was switched off during the call, end() is
            // skipped for a profile already started. If it was switched on, methodProfile is still
            // null and nothing happens.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same forwarding pattern as getUserData, with no result to return.
     */
    @Override
    public void setUserData(UserSessionKey userSessionId, UserDO userDO) throws VersionMismatchException, NoSuchObjectException, LastSuperUserException, IllegalUserModificationException, UserLimitExceededException {
        final String methodName = "setUserData";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            UserDO.class }, "Call through RMI API layer.");
        }
        try {
            // A declared failure such as VersionMismatchException or LastSuperUserException
            // propagates unchanged and skips the lock-clearing call.
            impl.setUserData(userSessionId, userDO);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards to the remote method of the same name, with the same lock clearing and exception
     * translation.
     */
    @Override
    public void changeUsernameForTestUserOnly(UserSessionKey userSessionId, UserDO userDO) throws VersionMismatchException, NoSuchObjectException {
        final String methodName = "changeUsernameForTestUserOnly";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            UserDO.class }, "Call through RMI API layer.");
        }
        try {
            impl.changeUsernameForTestUserOnly(userSessionId, userDO);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions, so callers see failures only as the unchecked
     * SfSystemException or InvalidUserSessionException, or whatever unchecked exception the remote
     * side raises.
     */
    @Override
    public void updateLoginTime(UserSessionKey userSessionId, String username) {
        final String methodName = "updateLoginTime";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class }, "Call through RMI API layer.");
        }
        try {
            // The username is passed as given; this stub does not check it for null or empty.
            impl.updateLoginTime(userSessionId, username);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Raw List in both directions: the element types of userDOs and of the result are neither
     * checked nor converted here.
     */
    @Override
    public List createUsers(UserSessionKey userSessionId, List userDOs) {
        final String methodName = "createUsers";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            List.class }, "Call through RMI API layer.");
        }
        try {
            // The list is handed over as received, and the returned list is given back as is.
            final List result = impl.createUsers(userSessionId, userDOs);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * First of three createUser overloads that share the method name. The profile tells them apart
     * only by this Class array: this one has 13 parameters, including companyName and the trailing
     * suppressMessages.
     */
    @Override
    public UserAccountRequestInfo createUser(UserSessionKey userSessionId, String username, String emailAddress, String fullName, String companyName, Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser, char[] password, boolean suppressMessages) throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException {
        final String methodName = "createUser";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class and char[].class are the primitive and array types, matching the
            // signature; Boolean.class would name a different overload.
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class,
                            String.class,
                            String.class,
                            String.class,
                            Locale.class,
                            TimeZone.class,
                            UserStatus.class,
                            LicenseType.class,
                            boolean.class,
                            boolean.class,
                            char[].class,
                            boolean.class }, "Call through RMI API layer.");
        }
        try {
            // The password array is passed as the same reference the caller supplied; this stub
            // does not clear it afterwards.
            final UserAccountRequestInfo result = impl.createUser(userSessionId, username, emailAddress, fullName, companyName, locale, timeZone, status, licenseType, isSuperUser, isRestrictedUser, password, suppressMessages);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * 11-parameter createUser overload without companyName and suppressMessages. Its Class array
     * must stay in step with that signature.
     */
    @Override
    public UserAccountRequestInfo createUser(UserSessionKey userSessionId, String username, String emailAddress, String fullName, Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser, char[] password) throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException {
        final String methodName = "createUser";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class,
                            String.class,
                            String.class,
                            Locale.class,
                            TimeZone.class,
                            UserStatus.class,
                            LicenseType.class,
                            boolean.class,
                            boolean.class,
                            char[].class }, "Call through RMI API layer.");
        }
        try {
            final UserAccountRequestInfo result = impl.createUser(userSessionId, username, emailAddress, fullName, locale, timeZone, status, licenseType, isSuperUser, isRestrictedUser, password);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * 12-parameter createUser overload. It differs from the 13-parameter one only by lacking the
     * trailing suppressMessages flag.
     */
    @Override
    public UserAccountRequestInfo createUser(UserSessionKey userSessionId, String username, String emailAddress, String fullName, String companyName, Locale locale, TimeZone timeZone, UserStatus status, LicenseType licenseType, boolean isSuperUser, boolean isRestrictedUser, char[] password) throws InvalidUsernameException, NameAlreadyExistsException, MessagingException, InvalidPasswordException, UserLimitExceededException {
        final String methodName = "createUser";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class,
                            String.class,
                            String.class,
                            String.class,
                            Locale.class,
                            TimeZone.class,
                            UserStatus.class,
                            LicenseType.class,
                            boolean.class,
                            boolean.class,
                            char[].class }, "Call through RMI API layer.");
        }
        try {
            final UserAccountRequestInfo result = impl.createUser(userSessionId, username, emailAddress, fullName, companyName, locale, timeZone, status, licenseType, isSuperUser, isRestrictedUser, password);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards approval with the chosen license type and returns the resulting UserDO.
     * NameAlreadyExistsException, InvalidRequestStateException and UserLimitExceededException come
     * through unchanged.
     */
    @Override
    public UserDO approveUserRequest(UserSessionKey userSessionId, RequestKey requestKey, String msg, LicenseType licenseType) throws NoSuchObjectException, NameAlreadyExistsException, InvalidRequestStateException, UserLimitExceededException {
        final String methodName = "approveUserRequest";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            RequestKey.class,
                            String.class,
                            LicenseType.class }, "Call through RMI API layer.");
        }
        try {
            // Locks are cleared only after approval succeeds, so a rejected approval leaves any
            // finished-transaction locks for a later call to clear.
            final UserDO result = impl.approveUserRequest(userSessionId, requestKey, msg, licenseType);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same forwarding as approveUserRequest, without a license type or a result.
     */
    @Override
    public void rejectUserRequest(UserSessionKey userSessionId, RequestKey requestKey, String msg) throws NoSuchObjectException, InvalidRequestStateException {
        final String methodName = "rejectUserRequest";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            RequestKey.class,
                            String.class }, "Call through RMI API layer.");
        }
        try {
            impl.rejectUserRequest(userSessionId, requestKey, msg);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Read-only lookup. It still triggers the lock-clearing call after it returns.
     */
    @Override
    public UserRequestDO getUserRequestData(UserSessionKey userSessionId, RequestKey userRequestKey) throws NoSuchObjectException {
        final String methodName = "getUserRequestData";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            RequestKey.class }, "Call through RMI API layer.");
        }
        try {
            final UserRequestDO result = impl.getUserRequestData(userSessionId, userRequestKey);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * InvalidUsernameException and MessagingException from the server pass through unchanged.
     */
    @Override
    public void sendWelcomeEmail(UserSessionKey userSessionId, String username) throws InvalidUsernameException, MessagingException {
        final String methodName = "sendWelcomeEmail";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class }, "Call through RMI API layer.");
        }
        try {
            impl.sendWelcomeEmail(userSessionId, username);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions. The subject, message and user list are passed on without
     * checks.
     */
    @Override
    public void sendEmailToUsers(UserSessionKey userSessionId, String subject, String message, UserList users) {
        final String methodName = "sendEmailToUsers";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class,
                            String.class,
                            UserList.class }, "Call through RMI API layer.");
        }
        try {
            impl.sendEmailToUsers(userSessionId, subject, message, users);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * forgotPassword overload keyed by a name or alias string. The profile separates it from the
     * UserKey overload by the second parameter type.
     */
    @Override
    public void forgotPassword(UserSessionKey userSessionId, String userNameOrAlias) throws InvalidUsernameException {
        final String methodName = "forgotPassword";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            String.class }, "Call through RMI API layer.");
        }
        try {
            // A name that matches no user surfaces as the declared InvalidUsernameException rather
            // than being translated.
            impl.forgotPassword(userSessionId, userNameOrAlias);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * forgotPassword overload keyed by UserKey. An unknown key surfaces as NoSuchObjectException
     * rather than InvalidUsernameException.
     */
    @Override
    public void forgotPassword(UserSessionKey userSessionId, UserKey userId) throws NoSuchObjectException {
        final String methodName = "forgotPassword";
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, methodName,
                    new Class[] { UserSessionKey.class,
                            UserKey.class }, "Call through RMI API layer.");
        }
        try {
            impl.forgotPassword(userSessionId, userId);
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // Release the locks of transactions that have finished
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(userSessionId);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                (methodProfile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Get the activationCode of the desired User
     *
     * @param sessionKey A sessionKey for the current user
     * @param username   The username of the user being looked up
     * @return The activation code as a String
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the username is not valid
     */
    public String getActivationCode(UserSessionKey sessionKey, String username) throws InvalidUsernameException {
        // Stays null when API profiling is off, which is why every later use of the profile is
        // guarded.
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The name and parameter types identify this call in the profile. They must match the
            // method signature, since overloads such as listUsers share one name.
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getActivationCode",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            // The remote call runs before the lock cleanup, so cleanup happens only after a normal
            // return. If this call throws, the session's finished transaction locks are left for a
            // later call to clear.
            String result = impl.getActivationCode(sessionKey, username);

            // Both sides are fixed strings, so here the test always passes and the locks are
            // always cleared. It would skip the cleanup only in a method named
            // clearFinishedTransactionLocks, where clearing through the stub would call that same
            // method again.
            if (!("clearFinishedTransactionLocks".equals("getActivationCode"))) {
                // The cleanup goes through the stub the factory returns rather than through this
                // instance. It is therefore a separate call with its own profiling.
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                // Any exception from this call becomes the failure of getActivationCode even
                // though the code has already been fetched. An InvalidSessionKeyException raised
                // here is mapped the same way as one from the main call.
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            // The result is returned only after the cleanup has finished.
            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                // Records the failure on the profile before the exception is replaced, so the
                // original RemoteException stays visible when profiling is on.
                methodProfile.setException(e);
            }

            // Callers see SfSystemException with the RemoteException as its cause, never the
            // RemoteException itself.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            // The new exception carries no cause. The InvalidSessionKeyException is kept only on
            // the profile, and only when profiling is enabled.
            throw new InvalidUserSessionException();
        } finally {
            // Re-reads the profiling flag, so a profile started at entry is ended only if
            // profiling is still enabled at exit. Declared exceptions such as
            // InvalidUsernameException pass through untouched; the profile still ends here, but
            // with no exception recorded.
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * This method clears the activation code of a user
     *
     * @param sessionKey The sessionKey for the current user
     * @param username   The username of the user being changed
     */
    public void clearActivationCode(UserSessionKey sessionKey, String username) throws InvalidUsernameException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "clearActivationCode",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            // This call changes server state. If the lock cleanup after it fails, the caller gets
            // an exception although the code is already cleared.
            impl.clearActivationCode(sessionKey, username);

            // Always true here, as the two names differ.
            if (!("clearFinishedTransactionLocks".equals("clearActivationCode"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Get the e-mail verification code of the desired User
     *
     * @param sessionKey A sessionKey for the current user
     * @param username   The username of the user being looked up
     * @return The e-mail verification code as a String
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the username is not valid
     */
    public String getEmailVerificationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getEmailVerificationCode",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            // Same order as getActivationCode: fetch first, then clear locks, then return.
            String result = impl.getEmailVerificationCode(sessionKey, username);

            if (!("clearFinishedTransactionLocks".equals("getEmailVerificationCode"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * This method clears the e-mail verification code of a user.
     *
     * @param sessionKey The sessionKey for the current user
     * @param username   The username of the user being changed
     */
    public void clearEmailVerificationCode(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "clearEmailVerificationCode",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            // As with clearActivationCode, the code is already cleared on the server by the time
            // the lock cleanup runs, so a cleanup failure does not undo it.
            impl.clearEmailVerificationCode(sessionKey, username);

            if (!("clearFinishedTransactionLocks".equals("clearEmailVerificationCode"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Sets the pending e-mail of the user.
     *
     * @param sessionKey The sessionKey for the current user
     * @param username   The username of the user being changed
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the username is not valid
     */
    public void setPendingEmail(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, NoPendingChangesException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "setPendingEmail",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            // NoPendingChangesException is declared by this method and passes through without
            // being recorded on the profile. No locks are cleared in that case.
            impl.setPendingEmail(sessionKey, username);

            if (!("clearFinishedTransactionLocks".equals("setPendingEmail"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Sends an e-mail notification to the specified user showing the activation code for this user.
     *
     * @param sessionKey User performing the action.
     * @param username   Username of the user to update.
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the username is not valid
     * @throws com.jalvinex.sf.server.services.messaging.MessagingException
     *          If sending e-mail failed
     */
    public void sendActivationCodeEmail(UserSessionKey sessionKey, String username)
            throws InvalidUsernameException, MessagingException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "sendActivationCodeEmail",
                    new Class[]{UserSessionKey.class, String.class},
                    "Call through RMI API layer.");
        }

        try {
            // A MessagingException from a failed send passes through unwrapped, and locks are
            // cleared only when this call returns normally. A lock cleanup failure can therefore
            // be reported after the mail has already gone out.
            impl.sendActivationCodeEmail(sessionKey, username);

            if (!("clearFinishedTransactionLocks".equals("sendActivationCodeEmail"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Sets the isEulaAccepted flag for the user under consideration.
     *
     * @param sessionKey     Sessionkey for user performing the action.
     * @param username       Username of the user to update.
     * @param isEulaAccepted Whether Eula has been accepted or not.
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          If the username is not valid
     */
    public void setIsEulaAccepted(UserSessionKey sessionKey, String username, boolean isEulaAccepted)
            throws InvalidUsernameException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class is the primitive type, matching the boolean parameter; Boolean.class
            // would describe a different signature.
            methodProfile = new MethodProfile(SfMainRmiStub.class, "setIsEulaAccepted",
                    new Class[]{UserSessionKey.class, String.class, boolean.class},
                    "Call through RMI API layer.");
        }

        try {
            impl.setIsEulaAccepted(sessionKey, username, isEulaAccepted);

            if (!("clearFinishedTransactionLocks".equals("setIsEulaAccepted"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Find users which match the specified criteria.
     *
     * @param sessionKey  User requesting the list.
     * @param matchString String to match users against.
     * @param status      Status criteria for the search.
     * @param projectPath Project the search relates to.
     * @return List containing user info.
     */
    public UserList findUsers(UserSessionKey sessionKey, String matchString, String status, ProjectPath projectPath) {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The four parameter types are listed in declaration order, so any change to the
            // signature needs the same change here.
            methodProfile = new MethodProfile(SfMainRmiStub.class, "findUsers",
                    new Class[]{UserSessionKey.class, String.class, String.class, ProjectPath.class},
                    "Call through RMI API layer.");
        }

        try {
            // matchString, status and projectPath are forwarded as given; this stub does not check
            // them for null or empty values.
            UserList result = impl.findUsers(sessionKey, matchString, status, projectPath);

            if (!("clearFinishedTransactionLocks".equals("findUsers"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * List the users which match the specified filter.
     *
     * @param sessionKey Session key of user making the request.
     * @param filter     Only users who match this criteria will be returned.
     * @return A list of the matching users.
     */
    public UserList listUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "listUsers",
                    new Class[]{UserSessionKey.class, Filter.class},
                    "Call through RMI API layer.");
        }

        try {
            // A SearchQuerySyntaxException from a filter that does not parse passes straight
            // through. It is neither recorded on the profile nor followed by the lock cleanup.
            UserList result = impl.listUsers(sessionKey, filter);

            if (!("clearFinishedTransactionLocks".equals("listUsers"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists the users matching the filter through listNonSuperUsers on the remote reference, with
     * the same profiling, exception mapping and lock cleanup as listUsers.
     */
    public UserList listNonSuperUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "listNonSuperUsers",
                    new Class[]{UserSessionKey.class, Filter.class},
                    "Call through RMI API layer.");
        }

        try {
            UserList result = impl.listNonSuperUsers(sessionKey, filter);

            if (!("clearFinishedTransactionLocks".equals("listNonSuperUsers"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * List users which match the filter, limited in number.
     *
     * @param sessionKey One of the user's key for retrieving the user records.
     * @param filter     If specified only return items that match filtering criteria.
     * @param count      The maximum number of users to return.
     * @return Some userapi.UserData summary objects.
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     *          If the filter did not parse.
     */
    public UserList listUsers(UserSessionKey sessionKey, Filter filter, int count) throws SearchQuerySyntaxException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // Same profile name as the two-argument listUsers; only the Class array with int.class
            // tells the two overloads apart.
            methodProfile = new MethodProfile(SfMainRmiStub.class, "listUsers",
                    new Class[]{UserSessionKey.class, Filter.class, int.class},
                    "Call through RMI API layer.");
        }

        try {
            // count is forwarded as given, and this stub puts no bound on it, so zero or negative
            // values reach the remote call unchanged.
            UserList result = impl.listUsers(sessionKey, filter, count);

            if (!("clearFinishedTransactionLocks".equals("listUsers"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * List users which do not have membership in the specified project.
     *
     * @param sessionKey A sessionKey for the current user
     * @param filter     If specified only return items that match filtering criteria.
     * @param count      The maximum number of users to return.
     * @param projectId  The project for which to return non-members.
     * @return Some userapi.UserData summary objects.
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     *          If the filter did not parse.
     */
    public UserList listNonProjectMembers(UserSessionKey sessionKey, Filter filter, int count, ProjectKey projectId)
            throws SearchQuerySyntaxException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "listNonProjectMembers",
                    new Class[]{UserSessionKey.class, Filter.class, int.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }

        try {
            // projectId is passed last, after count, matching the order of the remote parameters.
            UserList result = impl.listNonProjectMembers(sessionKey, filter, count, projectId);

            if (!("clearFinishedTransactionLocks".equals("listNonProjectMembers"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Retrieves user records by Id.
     *
     * @param sessionKey One of the user's key for retrieving the user records.
     * @param userIds    Set of ids of userRecords that need to be retrieved.
     * @return Some userapi.UserData detail objects.
     */
    public UserList listUsersByIds(UserSessionKey sessionKey, String[] userIds) {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "listUsersByIds",
                    new Class[]{UserSessionKey.class, String[].class},
                    "Call through RMI API layer.");
        }

        try {
            // The userIds array travels over RMI, so the remote side works on a serialized copy
            // and the caller's array is never changed by it.
            UserList result = impl.listUsersByIds(sessionKey, userIds);

            if (!("clearFinishedTransactionLocks".equals("listUsersByIds"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Maps user ids to full names.
     *
     * @param sessionKey One of the user's key for retrieving the user records.
     * @param userIds    Set of ids of userRecords that need to be retrieved.
     * @return Map of userId --> fullName
     */
    public Map getUserIdToFullnameMap(UserSessionKey sessionKey, String[] userIds) {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getUserIdToFullnameMap",
                    new Class[]{UserSessionKey.class, String[].class},
                    "Call through RMI API layer.");
        }

        try {
            // A raw Map, returned exactly as the remote call gives it; this stub does not check
            // its key or value types.
            Map result = impl.getUserIdToFullnameMap(sessionKey, userIds);

            if (!("clearFinishedTransactionLocks".equals("getUserIdToFullnameMap"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Maps user ids to usernames.
     *
     * @param sessionKey One of the user's key for retrieving the user records.
     * @param userIds    Set of ids of userRecords that need to be retrieved.
     * @return Map of userId --> username
     */
    public Map getUserIdToUsernameMap(UserSessionKey sessionKey, String[] userIds) {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "getUserIdToUsernameMap",
                    new Class[]{UserSessionKey.class, String[].class},
                    "Call through RMI API layer.");
        }

        try {
            // Same pattern as getUserIdToFullnameMap, with the same raw Map result.
            Map result = impl.getUserIdToUsernameMap(sessionKey, userIds);

            if (!("clearFinishedTransactionLocks".equals("getUserIdToUsernameMap"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * Converts the String ids to UserKeys
     *
     * @param sessionKey    One of the user's key for retrieving the user records.
     * @param userIdStrings Set of String ids of user records that need to be converted.
     * @return The matching user keys.
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *          If an id does not name an existing user.
     */
    public UserKey[] assertAndConvertToUserKey(UserSessionKey sessionKey, String[] userIdStrings)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(SfMainRmiStub.class, "assertAndConvertToUserKey",
                    new Class[]{UserSessionKey.class, String[].class}, "Call through RMI API layer.");
        }

        try {
            // A NoSuchObjectException for an id that names no user passes through unwrapped.
            // Because the cleanup comes after this call, no locks are cleared in that case.
            UserKey[] result = impl.assertAndConvertToUserKey(sessionKey, userIdStrings);

            if (!("clearFinishedTransactionLocks".equals("assertAndConvertToUserKey"))) {
                SfMain sfMainRef = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                        SfMain.class);
                sfMainRef.clearFinishedTransactionLocks(sessionKey);
            }

            return result;
        } catch (RemoteException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (methodProfile != null)) {
                methodProfile.end();
            }
        }
    }

    /**
     * usernames and getRemovedUsers are passed to the remote side unchanged; a null or empty array
     * is not checked here.
     */
    @Override
    public UserList listUsersByUsernames(UserSessionKey sessionKey, String[] usernames, boolean getRemovedUsers) {
        MethodProfile profile = null;

        // The profiling flag is read once here and again in the finally block. If profiling is
        // switched on during the call, profile is still null there, which is why the finally block
        // tests for null as well as the flag.
        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "listUsersByUsernames",
            new Class[]{UserSessionKey.class, String[].class, boolean.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserList transactedResults = impl.listUsersByUsernames(sessionKey, usernames, getRemovedUsers);
            
            // This compares two string literals, so it is true in every method shown here and the
            // lock clear always runs after a successful call. It could only be false in a method
            // named clearFinishedTransactionLocks, where running the block would call that same
            // method again from inside itself.
            if (!"clearFinishedTransactionLocks".equals("listUsersByUsernames")) {
              // The clear goes through the stub the factory returns for SfMain rather than through
              // impl. It is therefore a separate API call made after the first one finished, not
              // part of it.
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              // This runs only when the remote call above returned normally; a thrown exception
              // skips it. If this call throws, the result already fetched is dropped and the
              // caller gets that exception instead.
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // The result is returned only after the lock clear has completed.
            return transactedResults;
        }
        catch (RemoteException re) {
            // profile is null whenever profiling was off at entry, so every use of it is guarded.
            if (profile != null) {
                profile.setException(re);
            }
            // The caught RemoteException is passed into SfSystemException, so callers of SfMain
            // never see the checked remote exception but can still reach it as the cause.
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            // The new exception is built without the caught one, so the message and stack of the
            // session-key failure are not passed on to the caller.
            throw new InvalidUserSessionException();
        }
        finally {
            // A profile is ended only if profiling is still enabled at exit. If profiling was
            // switched off during the call, the profile that was started is never ended.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    @Override
    public int getUserCount(UserSessionKey sessionKey) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "getUserCount",
            new Class[]{UserSessionKey.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            int transactedResults = impl.getUserCount(sessionKey);
            
            if (!"clearFinishedTransactionLocks".equals("getUserCount")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    @Override
    public int getAlmUserCount(UserSessionKey sessionKey) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "getAlmUserCount",
            new Class[]{UserSessionKey.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            int transactedResults = impl.getAlmUserCount(sessionKey);
            
            if (!"clearFinishedTransactionLocks".equals("getAlmUserCount")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    @Override
    public int getScmUserCount(UserSessionKey sessionKey) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "getScmUserCount",
            new Class[]{UserSessionKey.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            int transactedResults = impl.getScmUserCount(sessionKey);
            
            if (!"clearFinishedTransactionLocks".equals("getScmUserCount")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * SearchQuerySyntaxException is not caught here. It reaches the caller unchanged and is not
     * recorded on the profile, though the finally block still ends the profile.
     */
    @Override
    public UserList listNonRemovedUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "listNonRemovedUsers",
            new Class[]{UserSessionKey.class, Filter.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserList transactedResults = impl.listNonRemovedUsers(sessionKey, filter);
            
            if (!"clearFinishedTransactionLocks".equals("listNonRemovedUsers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * startWith and endAt are passed on without any range check. The profile lists both int
     * parameters, so this overload is kept apart from the two-argument one with the same name.
     */
    @Override
    public UserList listNonRemovedUsers(UserSessionKey sessionKey, Filter filter, int startWith, int endAt) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        // The name matches the other overload; only the class array tells the two apart in
        // profiling data.
        profile = new MethodProfile(SfMainRmiStub.class, "listNonRemovedUsers",
            new Class[]{UserSessionKey.class, Filter.class, int.class, int.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserList transactedResults = impl.listNonRemovedUsers(sessionKey, filter, startWith, endAt);
            
            if (!"clearFinishedTransactionLocks".equals("listNonRemovedUsers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * The increment and the lock clear are two separate calls. If the clear fails after the remote
     * increment returned, the caller gets an exception and never sees the new count, even though
     * the remote call completed.
     */
    @Override
    public int incrementLoginCounter(UserSessionKey sessionKey, String username) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "incrementLoginCounter",
            new Class[]{UserSessionKey.class, String.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            int transactedResults = impl.incrementLoginCounter(sessionKey, username);
            
            if (!"clearFinishedTransactionLocks".equals("incrementLoginCounter")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * No result to return. Success means that both the remote reset and the lock clear completed
     * without throwing.
     */
    @Override
    public void resetLoginCounter(UserSessionKey sessionKey, String username) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "resetLoginCounter",
            new Class[]{UserSessionKey.class, String.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            impl.resetLoginCounter(sessionKey, username);
            
            if (!"clearFinishedTransactionLocks".equals("resetLoginCounter")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * The boolean from the remote side is returned as it is, after the lock clear.
     */
    @Override
    public boolean isUserLocked(UserSessionKey sessionKey, String username) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "isUserLocked",
            new Class[]{UserSessionKey.class, String.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            boolean transactedResults = impl.isUserLocked(sessionKey, username);
            
            if (!"clearFinishedTransactionLocks".equals("isUserLocked")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * The boolean from the remote side is returned as it is, after the lock clear.
     */
    @Override
    public boolean isUserInternal(UserSessionKey sessionKey, String username) {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "isUserInternal",
            new Class[]{UserSessionKey.class, String.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            boolean transactedResults = impl.isUserInternal(sessionKey, username);
            
            if (!"clearFinishedTransactionLocks".equals("isUserInternal")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * SearchQuerySyntaxException passes through unchanged, as in listNonRemovedUsers.
     */
    @Override
    public UserList listActiveUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "listActiveUsers",
            new Class[]{UserSessionKey.class, Filter.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserList transactedResults = impl.listActiveUsers(sessionKey, filter);
            
            if (!"clearFinishedTransactionLocks".equals("listActiveUsers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * startWith and endAt go to the remote side unchanged. The four-entry class array keeps this
     * overload apart in profiles.
     */
    @Override
    public UserList listActiveUsers(UserSessionKey sessionKey, Filter filter, int startWith, int endAt) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "listActiveUsers",
            new Class[]{UserSessionKey.class, Filter.class, int.class, int.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserList transactedResults = impl.listActiveUsers(sessionKey, filter, startWith, endAt);
            
            if (!"clearFinishedTransactionLocks".equals("listActiveUsers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * The count is a long here, unlike the int counts above. It is returned exactly as the remote
     * side gave it.
     */
    @Override
    public long countUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "countUsers",
            new Class[]{UserSessionKey.class, Filter.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            long transactedResults = impl.countUsers(sessionKey, filter);
            
            if (!"clearFinishedTransactionLocks".equals("countUsers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * projectKey and filter are both passed unchanged, and a null in either is not checked here.
     * SearchQuerySyntaxException propagates uncaught.
     */
    @Override
    public long countNonProjectMembers(UserSessionKey sessionKey, Filter filter, ProjectKey projectKey) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "countNonProjectMembers",
            new Class[]{UserSessionKey.class, Filter.class, ProjectKey.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            long transactedResults = impl.countNonProjectMembers(sessionKey, filter, projectKey);
            
            if (!"clearFinishedTransactionLocks".equals("countNonProjectMembers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * This returns a DetailedUserList rather than a UserList. The profiling and exception handling
     * are the same as in the other list methods.
     */
    @Override
    public DetailedUserList listViewableUsers(UserSessionKey sessionKey, Filter filter) throws SearchQuerySyntaxException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "listViewableUsers",
            new Class[]{UserSessionKey.class, Filter.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            DetailedUserList transactedResults = impl.listViewableUsers(sessionKey, filter);
            
            if (!"clearFinishedTransactionLocks".equals("listViewableUsers")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * InvalidUsernameException is not caught. It reaches the caller unchanged, and no lock clear
     * runs in that case.
     */
    @Override
    public UserDO getViewableUserData(UserSessionKey sessionKey, String username) throws InvalidUsernameException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        // The profile name is shared with the UserKey overload; the class array is what
        // distinguishes them.
        profile = new MethodProfile(SfMainRmiStub.class, "getViewableUserData",
            new Class[]{UserSessionKey.class, String.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserDO transactedResults = impl.getViewableUserData(sessionKey, username);
            
            if (!"clearFinishedTransactionLocks".equals("getViewableUserData")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * NoSuchObjectException is not caught, so no lock clear runs when it is thrown. The UserKey
     * entry in the class array separates this overload from the username one in profiles.
     */
    @Override
    public UserDO getViewableUserData(UserSessionKey sessionKey, UserKey userKey) throws NoSuchObjectException {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
        profile = new MethodProfile(SfMainRmiStub.class, "getViewableUserData",
            new Class[]{UserSessionKey.class, UserKey.class},
            "Call through RMI API layer.");
        }

        try {
            // call through to remote method
            UserDO transactedResults = impl.getViewableUserData(sessionKey, userKey);
            
            if (!"clearFinishedTransactionLocks".equals("getViewableUserData")) {
              SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
              sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            return transactedResults;
        }
        catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new SfSystemException(re);
        }
        catch (InvalidSessionKeyException isde) {
            if (profile != null) {
                profile.setException(isde);
            }
            throw new InvalidUserSessionException();
        }
        finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Fetches the user picker list remotely. A SearchQuerySyntaxException from impl is not caught,
     * so it reaches the caller without being recorded on the profile. The profile is still ended.
     */
    @Override
    public UserList getUserPickerList(
            UserSessionKey sessionKey,
            UserPickerFilter userPickerFilter,
            Filter filter)
            throws SearchQuerySyntaxException {
        // This stays null when API profiling is off, and every later use checks for null first.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The method name and Class array identify this call to the profiler, so they must
            // match the signature.
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "getUserPickerList",
                    new Class[]{UserSessionKey.class, UserPickerFilter.class, Filter.class},
                    "Call through RMI API layer.");
        }
        try {
            UserList result = this.impl.getUserPickerList(
                    sessionKey,
                    userPickerFilter,
                    filter);
            // Both operands are different string literals, so this test is always true here and
            // locks are always cleared. It would be false only in a method named
            // clearFinishedTransactionLocks, where it stops that method from calling itself again.
            if (!"clearFinishedTransactionLocks".equals("getUserPickerList")) {
                // Lock clearing goes through the SfMain stub from ClientSideApiStubFactory rather
                // than through impl, so it is a separate API call with its own handling.
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                // This runs only after the remote call has returned normally, so any exception
                // from impl skips it. If this call throws, the result above is never returned.
                api.clearFinishedTransactionLocks(sessionKey);
            }
            // The list is returned as the remote side produced it, whether empty or null.
            return result;
        } catch (RemoteException e) {
            // Only RemoteException and InvalidSessionKeyException are recorded on the profile.
            // Other exceptions pass through unrecorded.
            if (profile != null) {
                profile.setException(e);
            }
            // Neither exception thrown here appears in the method signature, so both must be
            // unchecked. The RemoteException is passed into the SfSystemException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The caught exception is dropped. Callers get a new InvalidUserSessionException with
            // no reference to the session key failure.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling is checked again at the end. A profile started while profiling was on is
            // not ended if profiling is switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists user requests through the remote API and returns the result as given.
     */
    @Override
    public UserRequestList listUserRequests(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "listUserRequests",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            UserRequestList result = this.impl.listUserRequests(
                    sessionKey);
            if (!"clearFinishedTransactionLocks".equals("listUserRequests")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
     * Returns the remote count as-is. A failed call throws rather than returning a default such as
     * zero.
     */
    @Override
    public int getPendingUserRequestsCount(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "getPendingUserRequestsCount",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            int result = this.impl.getPendingUserRequestsCount(
                    sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getPendingUserRequestsCount")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            // Locks are cleared before this count is returned, so a failure during clearing loses
            // the count.
            return result;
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
     * Fetches the data of the user named nobody from the remote side and returns it unchanged.
     */
    @Override
    public UserDO getNobodyUserData(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "getNobodyUserData",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            UserDO result = this.impl.getNobodyUserData(
                    sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getNobodyUserData")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
     * Returns the remote flag directly. There is no local fallback if the call fails.
     */
    @Override
    public boolean isExternalUserCreationRequired(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "isExternalUserCreationRequired",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The call is split over several lines, but it is the same single remote call as in
            // the other methods.
            boolean result = this.impl.
                    isExternalUserCreationRequired(
                            sessionKey);
            if (!"clearFinishedTransactionLocks".equals("isExternalUserCreationRequired")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
     * Two-argument overload of verifyUserLimit. A UserLimitExceededException from impl is not
     * caught, so it also skips lock clearing.
     */
    @Override
    public void verifyUserLimit(
            UserSessionKey sessionKey,
            boolean forUserCreation)
            throws
            UserLimitExceededException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "verifyUserLimit",
                    new Class[]{UserSessionKey.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.verifyUserLimit(
                    sessionKey,
                    forUserCreation);
            // Reached only when the limit check passed, since a breach throws out of the call
            // above first.
            if (!"clearFinishedTransactionLocks".equals("verifyUserLimit")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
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
     * Three-argument overload. count is forwarded without any local range check, so zero or
     * negative values are left to the remote side.
     */
    @Override
    public void verifyUserLimit(
            UserSessionKey sessionKey,
            boolean forUserCreation,
            int count)
            throws
            UserLimitExceededException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "verifyUserLimit",
                    new Class[]{UserSessionKey.class, boolean.class, int.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.verifyUserLimit(
                    sessionKey,
                    forUserCreation,
                    count);
            if (!"clearFinishedTransactionLocks".equals("verifyUserLimit")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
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
     * Asks the remote side to clear its user cache. Transaction locks are cleared only after that
     * call succeeds.
     */
    @Override
    public void clearUserCache(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "clearUserCache",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.clearUserCache(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("clearUserCache")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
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
     * Sends a warning message for the given user. warnDays is forwarded unchecked.
     * InvalidUsernameException and MessagingException propagate unrecorded by the profiler.
     */
    @Override
    public void sendWarningMessage(UserSessionKey sessionKey, UserDO userToBeMailed, int warnDays)
            throws InvalidUsernameException, MessagingException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "sendWarningMessage",
                    new Class[]{UserSessionKey.class, UserDO.class, int.class},
                    "Call through RMI API layer.");
        }
        try {
            // If sending fails with one of the declared exceptions, locks are not cleared for this
            // call.
            this.impl.sendWarningMessage(sessionKey, userToBeMailed, warnDays);
            if (!"clearFinishedTransactionLocks".equals("sendWarningMessage")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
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
     * Sends an expiry message for the given user. The declared exceptions pass straight to the
     * caller.
     */
    @Override
    public void sendExpiryMessage(UserSessionKey sessionKey, UserDO userToBeMailed)
            throws InvalidUsernameException, MessagingException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "sendExpiryMessage",
                    new Class[]{UserSessionKey.class, UserDO.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.sendExpiryMessage(sessionKey, userToBeMailed);
            if (!"clearFinishedTransactionLocks".equals("sendExpiryMessage")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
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
     * Returns a raw Map built remotely for the given users and license type. userList is forwarded
     * as given, including when it is empty or null.
     */
    @Override
    public Map getLicenseStatusAfterLicenseChange(UserSessionKey sessionKey, List userList,
            LicenseType licenseType) throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "getLicenseStatusAfterLicenseChange",
                    new Class[]{UserSessionKey.class, List.class, LicenseType.class},
                    "Call through RMI API layer.");
        }
        try {
            // An InvalidUsernameException from here skips lock clearing and is not recorded on the
            // profile.
            Map result = this.impl.getLicenseStatusAfterLicenseChange(
                    sessionKey, userList, licenseType);
            if (!"clearFinishedTransactionLocks".equals("getLicenseStatusAfterLicenseChange")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
     * Returns the raw Set of license types the remote side allows for currentUserLicense,
     * unchanged.
     */
    @Override
    public Set getValidUserLicenseTypes(UserSessionKey sessionKey, LicenseType currentUserLicense) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "getValidUserLicenseTypes",
                    new Class[]{UserSessionKey.class, LicenseType.class},
                    "Call through RMI API layer.");
        }
        try {
            Set result = this.impl.getValidUserLicenseTypes(sessionKey, currentUserLicense);
            if (!"clearFinishedTransactionLocks".equals("getValidUserLicenseTypes")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
     * Asks the remote side whether a user of this license type can be created. The boolean is
     * returned after locks are cleared.
     */
    @Override
    public boolean canCreateUser(UserSessionKey sessionKey, LicenseType licenseType) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "canCreateUser",
                    new Class[]{UserSessionKey.class, LicenseType.class},
                    "Call through RMI API layer.");
        }
        try {
            boolean result = this.impl.canCreateUser(sessionKey, licenseType);
            if (!"clearFinishedTransactionLocks".equals("canCreateUser")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
     * Throws UserLimitExceededException when the remote side refuses one more user of this license
     * type. On success the method returns nothing.
     */
    @Override
    public void verifyCreateUser(UserSessionKey sessionKey, LicenseType licenseType)
            throws UserLimitExceededException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "verifyCreateUser",
                    new Class[]{UserSessionKey.class, LicenseType.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.verifyCreateUser(sessionKey, licenseType);
            if (!"clearFinishedTransactionLocks".equals("verifyCreateUser")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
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
     * Same check as verifyCreateUser for countOfUsers users at once. countOfUsers is forwarded
     * without a local check.
     */
    @Override
    public void verifyCreateMultipleUser(UserSessionKey sessionKey, LicenseType licenseType,
            int countOfUsers)
            throws UserLimitExceededException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "verifyCreateMultipleUser",
                    new Class[]{UserSessionKey.class, LicenseType.class, int.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.verifyCreateMultipleUser(sessionKey, licenseType, countOfUsers);
            if (!"clearFinishedTransactionLocks".equals("verifyCreateMultipleUser")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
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
     * Signals the remote side that its user count is stale. Nothing is returned, and only the lock
     * clearing follows.
     */
    @Override
    public void userCountNeedsRefresh(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "userCountNeedsRefresh",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            this.impl.userCountNeedsRefresh(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("userCountNeedsRefresh")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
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
     * Returns the remote list of success messages as a raw List, unchanged.
     */
    @Override
    public List retrieveSuccessMessages(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    SfMainRmiStub.class,
                    "retrieveSuccessMessages",
                    new Class[]{UserSessionKey.class},
                    "Call through RMI API layer.");
        }
        try {
            List result = this.impl.retrieveSuccessMessages(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("retrieveSuccessMessages")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.
                        getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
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
   * Retrieve error messages from the server.
   *
   * @param sessionKey User Session Key.
   * @return list of error messages.
   */
  public List retrieveErrorMessages(UserSessionKey sessionKey) {
    // This is null whenever profiling is off at entry, and every later use checks for that.
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      // Class, name and parameter types together identify the profiled method. The parameter types
      // are what tell the two waitForEmptyEventQueue overloads apart.
      _profile = new MethodProfile(SfMainRmiStub.class,
          "retrieveErrorMessages",
          new Class[]{UserSessionKey.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      // This is the call that does the work; nothing after it in the try block runs unless it
      // returns normally.
      List retVal = impl.retrieveErrorMessages(sessionKey);
      String methodName = "retrieveErrorMessages";
      // The comparison only matters for a method that is itself named
      // clearFinishedTransactionLocks, where calling it again here would re-enter the same stub
      // without end. For this method the name never matches, so the lock clearing always runs.
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        // The follow-up goes through a stub from the factory rather than impl, so it is a second
        // remote round trip with its own profiling and exception mapping.
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        // This runs only after the forwarded call returned normally. If it throws, the caller gets
        // that exception and loses retVal, even though the server already served the request.
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      // This is recorded before the rethrow so the profile shows the failure; the finally block
      // still ends the profile afterwards.
      if (_profile != null) {
        _profile.setException(re);
      }
      // The RemoteException is kept as the cause. Declared service exceptions are not caught here,
      // so they reach the caller unchanged and are not recorded on the profile, though end() still
      // runs.
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      // The original exception is not attached as the cause, so its details reach only the profile
      // and are dropped when profiling is off.
      throw new InvalidUserSessionException();
    } finally {
      // The flag is read again here and may have changed since entry. The null check covers
      // profiling that was switched on mid-call, when no profile was created.
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * Block until the event queue is empty.
   *
   * @param sessionKey User Session Key.
   * @return result reported by the server.
   */
  public boolean waitForEmptyEventQueue(UserSessionKey sessionKey) {
    // The waiting happens on the server. This stub adds no timeout of its own, so the caller
    // blocks for as long as the remote call takes.
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "waitForEmptyEventQueue",
          new Class[]{UserSessionKey.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      boolean retVal = impl.waitForEmptyEventQueue(sessionKey);
      String methodName = "waitForEmptyEventQueue";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }


  /**
   * Block until all event queues are empty.
   *
   * @param sessionKey User session key.
   * @return result reported by the server.
   */
  public boolean waitForAllEmptyEventQueues(UserSessionKey sessionKey) {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "waitForAllEmptyEventQueues",
          new Class[]{UserSessionKey.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      boolean retVal = impl.waitForAllEmptyEventQueues(sessionKey);
      String methodName = "waitForAllEmptyEventQueues";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * Block until the specified event queue is empty.
   *
   * @param sessionKey User Session Key.
   * @param queueName name of the event queue.
   * @return result reported by the server.
   */
  public boolean waitForEmptyEventQueue(UserSessionKey sessionKey, String queueName) {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "waitForEmptyEventQueue",
          new Class[]{UserSessionKey.class, String.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      boolean retVal = impl.waitForEmptyEventQueue(sessionKey, queueName);
      String methodName = "waitForEmptyEventQueue";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }


  /**
   * Create a project group with the given title and description on the server, then clear finished
   * transaction locks. Permission, duplicate, parameter and name exceptions from the server pass
   * through unchanged.
   */
  public ProjectDO createProjectGroup(UserSessionKey sessionKey,
                                      String title,
                                      String description)
      throws RBACPermissionDeniedException, ObjectAlreadyExistsException,
      BadParameterException, InvalidNameException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "createProjectGroup",
          new Class[]{UserSessionKey.class, String.class, String.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      ProjectDO retVal = impl.createProjectGroup(sessionKey,
          title,
          description);
      String methodName = "createProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List project groups that match the filter. A malformed query arrives as
   * SearchQuerySyntaxException, not wrapped.
   */
  public DetailedProjectList listProjectGroups(UserSessionKey sessionKey,
                                               Filter queryFilter) throws SearchQuerySyntaxException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "listProjectGroups",
          new Class[]{UserSessionKey.class, Filter.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      DetailedProjectList retVal = impl.listProjectGroups(sessionKey,
          queryFilter);
      String methodName = "listProjectGroups";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List projects that could be added to the given project group, limited by the filter. An
   * unknown group id arrives as InvalidProjectIdException.
   */
  public ProjectList getPotentialProjectsForProjectGroup(UserSessionKey sessionKey,
                                                         ProjectKey projectGroupId,
                                                         Filter queryFilter)
      throws SearchQuerySyntaxException, InvalidProjectIdException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "getPotentialProjectsForProjectGroup",
          new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      ProjectList retVal = impl.getPotentialProjectsForProjectGroup(sessionKey,
          projectGroupId,
          queryFilter);
      String methodName = "getPotentialProjectsForProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * Add the given projects to a project group. There is no return value, yet locks are still
   * cleared after a successful call.
   */
  public void addProjectToProjectGroup(UserSessionKey sessionKey,
                                       String[] memberProjectIds,
                                       String projectGroupId)
      throws InvalidProjectIdException, InvalidProjectGroupMemberException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "addProjectToProjectGroup",
          new Class[]{UserSessionKey.class, String[].class, String.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      // The array goes to the server as is; this stub does not check it for null, empty or
      // duplicate ids.
      impl.addProjectToProjectGroup(sessionKey,
          memberProjectIds,
          projectGroupId);
      String methodName = "addProjectToProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List the project items of the given project group. No checked exception is declared, so only
   * the unchecked mappings below can reach the caller.
   */
  public List getProjectItemsByProjectGroup(UserSessionKey sessionKey,
                                            ProjectKey projectGroupId) {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "getProjectItemsByProjectGroup",
          new Class[]{UserSessionKey.class, ProjectKey.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      List retVal = impl.getProjectItemsByProjectGroup(sessionKey,
          projectGroupId);
      String methodName = "getProjectItemsByProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List the member projects of a project group, limited by the filter.
   */
  public ProjectList getMemberProjectsForProjectGroup(UserSessionKey sessionKey,
                                                      ProjectKey projectGroupId,
                                                      Filter queryFilter)
      throws SearchQuerySyntaxException, InvalidProjectIdException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "getMemberProjectsForProjectGroup",
          new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      ProjectList retVal = impl.getMemberProjectsForProjectGroup(sessionKey,
          projectGroupId,
          queryFilter);
      String methodName = "getMemberProjectsForProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * Remove the given member projects from a project group. As with adding, nothing is returned and
   * locks are cleared only on success.
   */
  public void removeProjectsFromProjectGroup(UserSessionKey sessionKey,
                                             String[] projectGroupMembers,
                                             String projectGroupId)
      throws InvalidProjectIdException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "removeProjectsFromProjectGroup",
          new Class[]{UserSessionKey.class, String[].class, String.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      impl.removeProjectsFromProjectGroup(sessionKey,
          projectGroupMembers,
          projectGroupId);
      String methodName = "removeProjectsFromProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List the project groups that contain the given project, identified by a String id rather than
   * a ProjectKey.
   */
  public DetailedProjectList getProjectGroupsForProject(UserSessionKey sessionKey,
                                                        String projectId)
      throws InvalidProjectIdException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "getProjectGroupsForProject",
          new Class[]{UserSessionKey.class, String.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      DetailedProjectList retVal = impl.getProjectGroupsForProject(sessionKey,
          projectId);
      String methodName = "getProjectGroupsForProject";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List the project groups of the named user. An unknown name arrives as
   * InvalidUsernameException.
   */
  public ProjectList getUserProjectGroups(UserSessionKey sessionKey,
                                          String username)
      throws InvalidUsernameException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "getUserProjectGroups",
          new Class[]{UserSessionKey.class, String.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      ProjectList retVal = impl.getUserProjectGroups(sessionKey,
          username);
      String methodName = "getUserProjectGroups";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * List the project groups of requestedUserId as seen by requestingUserId. Both flags and the
   * filter go to the server unchanged.
   */
  public ProjectList getProjectGroupsListForUser(UserSessionKey sessionKey,
                                                 String requestingUserId,
                                                 String requestedUserId,
                                                 boolean fetchHierarchyPath,
                                                 Filter filter,
                                                 boolean includeGroupMembership)
      throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      // These six entries follow the parameter order, with boolean.class for both primitive flags,
      // and must change whenever the signature does.
      _profile = new MethodProfile(SfMainRmiStub.class,
          "getProjectGroupsListForUser",
          new Class[]{UserSessionKey.class, String.class, String.class, boolean.class, Filter.class, boolean.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      ProjectList retVal = impl.getProjectGroupsListForUser(sessionKey,
          requestingUserId,
          requestedUserId,
          fetchHierarchyPath,
          filter,
          includeGroupMembership);
      String methodName = "getProjectGroupsListForUser";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      return retVal;
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

  /**
   * Delete a project group. The force flag goes to the server unchanged, and any refusal arrives
   * as one of the declared exceptions.
   */
  public void deleteProjectGroup(UserSessionKey sessionKey,
                                 ProjectKey projectGroupId,
                                 boolean forceDeleteEvenIfMemberProjectFound)
      throws NoSuchObjectException, ParentRoleUsedInChildProjectsException,
      ChildProjectsFoundException {
    final MethodProfile _profile;
    if (ProfileObject.isApiProfilingEnabled()) {
      _profile = new MethodProfile(SfMainRmiStub.class,
          "deleteProjectGroup",
          new Class[]{UserSessionKey.class, ProjectKey.class, boolean.class},
          "Call through RMI API layer.");
    } else {
      _profile = null;
    }
    try {
      impl.deleteProjectGroup(sessionKey,
          projectGroupId,
          forceDeleteEvenIfMemberProjectFound);
      String methodName = "deleteProjectGroup";
      if (!"clearFinishedTransactionLocks".equals(methodName)) {
        SfMain sfMain = (SfMain)
            com.jalvinex.sf.server.api.ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
    } catch (RemoteException re) {
      if (_profile != null) {
        _profile.setException(re);
      }
      throw new SfSystemException(re);
    } catch (InvalidSessionKeyException e) {
      if (_profile != null) {
        _profile.setException(e);
      }
      throw new InvalidUserSessionException();
    } finally {
      if (ProfileObject.isApiProfilingEnabled()) {
        if (_profile != null) {
          _profile.end();
        }
      }
    }
  }

}
