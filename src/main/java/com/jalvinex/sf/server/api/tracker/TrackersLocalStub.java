package com.jalvinex.sf.server.api.tracker;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.field.NoMoreFlexFieldsAvailableException;
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDependencyList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.CannotDeleteFieldException;
import com.jalvinex.sf.server.services.tracker.CannotDeleteUnitException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.FieldValueInUseException;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceDO;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceList;
import com.jalvinex.sf.server.services.tracker.InvalidBaseUnitModificationException;
import com.jalvinex.sf.server.services.tracker.InvalidRankException;
import com.jalvinex.sf.server.services.tracker.InvalidUnitNameException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.tracker.TrackerList;
import com.jalvinex.sf.server.services.tracker.TrackerSummaryList;
import com.jalvinex.sf.server.services.tracker.TrackerUnitDO;
import com.jalvinex.sf.server.services.tracker.UnitMultiplierExceededException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderPreferenceKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.ValueMap;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ejb.CreateException;
import javax.ejb.FinderException;

import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Client-side stub used to make calls to the TrackersLocal, passing the call
 * through the local API layer to the actual implementation.
 */
public class TrackersLocalStub extends ClientSideLocalStub implements Trackers {
    // Maximum number of levels in the nested exception hierarchy that we will unpack
    private static final int MAX_EXCEPTION_DEPTH = 10;

    // Cached instance of the implementation class
    private TrackersLocal impl;

    @Override
    public void initConnection() throws Exception {
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            TrackersLocalHome home = (TrackersLocalHome) jndiContext.lookup(getLocalJndiName());
            impl = home.create();
        }
    }

    @Override
    public ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey tracker, String title, String description, String resolution, String category, String group, String customer, int priority, int severity, boolean estimatedTime, String reportedRelease, ReleaseKey reportedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "createArtifact", new Class[] {UserSessionKey.class, TrackerKey.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class, boolean.class, String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class}, "Call through local API layer.");
        }
        try {
            return impl.createArtifact(userSessionKey, tracker, title, description, resolution, category, group, customer, priority, severity, estimatedTime, reportedRelease, reportedReleaseKey, customFields, attachmentIds);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey tracker, String title, String description, String resolution, String category, String group, String customer, int priority, int severity, int probability, boolean estimatedTime, String reportedRelease, ReleaseKey reportedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "createArtifact", new Class[] {UserSessionKey.class, TrackerKey.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class, boolean.class, String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class}, "Call through local API layer.");
        }
        try {
            return impl.createArtifact(userSessionKey, tracker, title, description, resolution, category, group, customer, priority, severity, probability, estimatedTime, reportedRelease, reportedReleaseKey, customFields, attachmentIds);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey tracker, PlanningFolderKey planningFolderKey, String title, String description, String resolution, String category, String group, String customer, int priority, int severity, boolean estimatedTime, String reportedRelease, ReleaseKey reportedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "createArtifact", new Class[] {UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class, boolean.class, String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class}, "Call through local API layer.");
        }
        try {
            return impl.createArtifact(userSessionKey, tracker, planningFolderKey, title, description, resolution, category, group, customer, priority, severity, estimatedTime, reportedRelease, reportedReleaseKey, customFields, attachmentIds);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey tracker, PlanningFolderKey planningFolderKey, String title, String description, String resolution, String category, String group, String customer, int priority, int severity, int probability, boolean estimatedTime, int estimatedTimeDefault, String reportedRelease, ReleaseKey reportedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "createArtifact", new Class[] {UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class, boolean.class, int.class, String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class}, "Call through local API layer.");
        }
        try {
            return impl.createArtifact(userSessionKey, tracker, planningFolderKey, title, description, resolution, category, group, customer, priority, severity, probability, estimatedTime, estimatedTimeDefault, reportedRelease, reportedReleaseKey, customFields, attachmentIds);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey tracker, PlanningFolderKey planningFolderKey, String title, String description, String resolution, String category, String group, String customer, int priority, int severity, int probability, int remainingEffort, boolean estimatedTime, int estimatedTimeDefault, String reportedRelease, ReleaseKey reportedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "createArtifact", new Class[] {UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class, int.class, boolean.class, int.class, String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class}, "Call through local API layer.");
        }
        try {
            return impl.createArtifact(userSessionKey, tracker, planningFolderKey, title, description, resolution, category, group, customer, priority, severity, probability, remainingEffort, estimatedTime, estimatedTimeDefault, reportedRelease, reportedReleaseKey, customFields, attachmentIds);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey tracker, PlanningFolderKey planningFolderKey, String title, String description, String resolution, String category, String group, String customer, int priority, int severity, int probability, int remainingEffort, boolean estimatedTime, int estimatedTimeDefault, String reportedRelease, ReleaseKey reportedReleaseKey, ReleaseKey plannedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "createArtifact", new Class[] {UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class, int.class, boolean.class, int.class, String.class, ReleaseKey.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class}, "Call through local API layer.");
        }
        try {
            return impl.createArtifact(userSessionKey, tracker, planningFolderKey, title, description, resolution, category, group, customer, priority, severity, probability, remainingEffort, estimatedTime, estimatedTimeDefault, reportedRelease, reportedReleaseKey, plannedReleaseKey, customFields, attachmentIds);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDO createNewArtifactWithRelation(UserSessionKey userSessionKey, TrackerKey tracker, PlanningFolderKey planningFolderKey, String title, String description, String resolution, String category, String group, String customer, int priority, int severity, int probability, boolean estimatedTime, String reportedRelease, ReleaseKey reportedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds, ArtifactKey relatedArtifactKey, String relationshipDescription, String relatedArtifactDescription) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "createNewArtifactWithRelation", new Class[] {UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class, boolean.class, String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class, ArtifactKey.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.createNewArtifactWithRelation(userSessionKey, tracker, planningFolderKey, title, description, resolution, category, group, customer, priority, severity, probability, estimatedTime, reportedRelease, reportedReleaseKey, customFields, attachmentIds, relatedArtifactKey, relationshipDescription, relatedArtifactDescription);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDO createNewArtifactWithRelation(UserSessionKey userSessionKey, TrackerKey tracker, PlanningFolderKey planningFolderKey, String title, String description, String resolution, String category, String group, String customer, int priority, int severity, int probability, boolean estimatedTime, int estimatedTimeDefault, String reportedRelease, ReleaseKey reportedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds, ArtifactKey relatedArtifactKey, String relationshipDescription, String relatedArtifactDescription) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "createNewArtifactWithRelation", new Class[] {UserSessionKey.class, TrackerKey.class, PlanningFolderKey.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class, boolean.class, int.class, String.class, ReleaseKey.class, ValueMap.class, StoredFileDO[].class, ArtifactKey.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.createNewArtifactWithRelation(userSessionKey, tracker, planningFolderKey, title, description, resolution, category, group, customer, priority, severity, probability, estimatedTime, estimatedTimeDefault, reportedRelease, reportedReleaseKey, customFields, attachmentIds, relatedArtifactKey, relationshipDescription, relatedArtifactDescription);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDO getArtifactData(UserSessionKey userSessionKey, ArtifactKey key, boolean includeCustomFields) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getArtifactData", new Class[] {UserSessionKey.class, ArtifactKey.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.getArtifactData(userSessionKey, key, includeCustomFields);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDO getArtifactData(UserSessionKey userSessionKey, ArtifactKey key) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getArtifactData", new Class[] {UserSessionKey.class, ArtifactKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getArtifactData(userSessionKey, key);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public String getArtifactDescription(UserSessionKey userSessionKey, ArtifactKey key) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getArtifactDescription", new Class[] {UserSessionKey.class, ArtifactKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getArtifactDescription(userSessionKey, key);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public String getAssignedUser(UserSessionKey userSessionKey, ArtifactKey key) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getAssignedUser", new Class[] {UserSessionKey.class, ArtifactKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getAssignedUser(userSessionKey, key);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setArtifactData(UserSessionKey userSession, ArtifactDO artifactDO) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setArtifactData", new Class[] {UserSessionKey.class, ArtifactDO.class}, "Call through local API layer.");
        }
        try {
            impl.setArtifactData(userSession, artifactDO);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setCloseDateToArtifactsByStatus(UserSessionKey userSession, FieldValueKey statusValueKey, Date closeDate) throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, FieldValueLengthException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setCloseDateToArtifactsByStatus", new Class[] {UserSessionKey.class, FieldValueKey.class, Date.class}, "Call through local API layer.");
        }
        try {
            impl.setCloseDateToArtifactsByStatus(userSession, statusValueKey, closeDate);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setArtifactData(UserSessionKey userSession, ArtifactDO artifactDO, String submitComment, StoredFileDO[] submitAttachments) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setArtifactData", new Class[] {UserSessionKey.class, ArtifactDO.class, String.class, StoredFileDO[].class}, "Call through local API layer.");
        }
        try {
            impl.setArtifactData(userSession, artifactDO, submitComment, submitAttachments);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setArtifactData(UserSessionKey userSession, ArtifactDO artifactDO, String submitComment, StoredFileDO[] submitAttachments, boolean checkALMPermission, boolean checkConstraints, boolean refreshRankDisplay) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setArtifactData", new Class[] {UserSessionKey.class, ArtifactDO.class, String.class, StoredFileDO[].class, boolean.class, boolean.class, boolean.class}, "Call through local API layer.");
        }
        try {
            impl.setArtifactData(userSession, artifactDO, submitComment, submitAttachments, checkALMPermission, checkConstraints, refreshRankDisplay);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setArtifactCommentAndAttachments(UserSessionKey userSessionKey, ArtifactKey artifactKey, String submitComment, StoredFileDO[] submitAttachments) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setArtifactCommentAndAttachments", new Class[] {UserSessionKey.class, ArtifactKey.class, String.class, StoredFileDO[].class}, "Call through local API layer.");
        }
        try {
            impl.setArtifactCommentAndAttachments(userSessionKey, artifactKey, submitComment, submitAttachments);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setArtifactDataNoALMCheck(UserSessionKey userSession, ArtifactDO artifactDO, String submitComment, StoredFileDO[] submitAttachments, boolean checkALMPermission, boolean checkConstraints, boolean refreshRankDisplay) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setArtifactDataNoALMCheck", new Class[] {UserSessionKey.class, ArtifactDO.class, String.class, StoredFileDO[].class, boolean.class, boolean.class, boolean.class}, "Call through local API layer.");
        }
        try {
            impl.setArtifactDataNoALMCheck(userSession, artifactDO, submitComment, submitAttachments, checkALMPermission, checkConstraints, refreshRankDisplay);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void changePlanningFolder(UserSessionKey userSessionKey, ArtifactKey artifactKey, PlanningFolderKey planningFolderKey) throws VersionMismatchException, NoSuchObjectException, FieldValueLengthException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "changePlanningFolder", new Class[] {UserSessionKey.class, ArtifactKey.class, PlanningFolderKey.class}, "Call through local API layer.");
        }
        try {
            impl.changePlanningFolder(userSessionKey, artifactKey, planningFolderKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public TrackerList listTrackers(UserSessionKey userSessionKey, ProjectKey projectKey) throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listTrackers", new Class[] {UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.listTrackers(userSessionKey, projectKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public TrackerSummaryList listTrackerSummary(UserSessionKey userSessionKey, ProjectKey projectKey) throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listTrackerSummary", new Class[] {UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.listTrackerSummary(userSessionKey, projectKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public TrackerSummaryList listTrackerSummary(UserSessionKey userSessionKey, TrackerKey trackerKey) throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listTrackerSummary", new Class[] {UserSessionKey.class, TrackerKey.class}, "Call through local API layer.");
        }
        try {
            return impl.listTrackerSummary(userSessionKey, trackerKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactList listArtifacts(UserSessionKey userSessionKey, TrackerKey trackerKey, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifacts", new Class[] {UserSessionKey.class, TrackerKey.class, Filter.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifacts(userSessionKey, trackerKey, filter);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactList listArtifacts(UserSessionKey userSessionKey, TrackerKey trackerKey, Filter filter, int maxRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifacts", new Class[] {UserSessionKey.class, TrackerKey.class, Filter.class, int.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifacts(userSessionKey, trackerKey, filter, maxRows);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public boolean isValidText(UserSessionKey userSessionKey, String value, String fieldName) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "isValidText", new Class[] {UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.isValidText(userSessionKey, value, fieldName);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactList listArtifacts(UserSessionKey userSessionKey, ProjectKey projectKey, Filter filter, boolean getSubprojects, boolean onlySearchComments) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifacts", new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifacts(userSessionKey, projectKey, filter, getSubprojects, onlySearchComments);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactList listArtifacts(UserSessionKey userSessionKey, ProjectKey projectKey, Filter filter, boolean includeSubprojects, int maxRows) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifacts", new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, int.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifacts(userSessionKey, projectKey, filter, includeSubprojects, maxRows);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey, Set addtlFields, Filter valueFilter, boolean includeReleasesAndMilestones) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsInPlanningFolder", new Class[] {UserSessionKey.class, PlanningFolderKey.class, Set.class, Filter.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsInPlanningFolder(userSessionKey, planningFolderKey, addtlFields, valueFilter, includeReleasesAndMilestones);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey, Set addtlFields, Filter valueFilter, boolean includeReleasesAndMilestones, boolean assignedUserFields, boolean assignedReleaseFields, boolean dateFields) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsInPlanningFolder", new Class[] {UserSessionKey.class, PlanningFolderKey.class, Set.class, Filter.class, boolean.class, boolean.class, boolean.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsInPlanningFolder(userSessionKey, planningFolderKey, addtlFields, valueFilter, includeReleasesAndMilestones, assignedUserFields, assignedReleaseFields, dateFields);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey, Set addtlFields, boolean includeReleasesAndMilestones, boolean assignedUserFields, boolean assignedReleaseFields) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsInPlanningFolder", new Class[] {UserSessionKey.class, PlanningFolderKey.class, Set.class, boolean.class, boolean.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsInPlanningFolder(userSessionKey, planningFolderKey, addtlFields, includeReleasesAndMilestones, assignedUserFields, assignedReleaseFields);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listArtifactsInPlanningFolderList(UserSessionKey userSessionKey, ProjectPath projectPath, List planningFolderKeys, Set addtlFields, Filter filter, int maxRows) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsInPlanningFolderList", new Class[] {UserSessionKey.class, ProjectPath.class, List.class, Set.class, Filter.class, int.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsInPlanningFolderList(userSessionKey, projectPath, planningFolderKeys, addtlFields, filter, maxRows);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey, boolean includeReleasesAndMilestones) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsInPlanningFolderTreeView", new Class[] {UserSessionKey.class, PlanningFolderKey.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsInPlanningFolderTreeView(userSessionKey, planningFolderKey, includeReleasesAndMilestones);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey, Set filters, boolean includeReleasesAndMilestones) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsInPlanningFolderTreeView", new Class[] {UserSessionKey.class, PlanningFolderKey.class, Set.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsInPlanningFolderTreeView(userSessionKey, planningFolderKey, filters, includeReleasesAndMilestones);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, TrackerKey trackerKey, Filter filters, Set sortFieldNames, boolean includeReleasesAndMilestones) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsDetailed", new Class[] {UserSessionKey.class, TrackerKey.class, Filter.class, Set.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsDetailed(userSessionKey, trackerKey, filters, sortFieldNames, includeReleasesAndMilestones);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, TrackerKey trackerKey, Filter filters, Set sortFieldNames, boolean includeReleasesAndMilestones, boolean includeDates) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsDetailed", new Class[] {UserSessionKey.class, TrackerKey.class, Filter.class, Set.class, boolean.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsDetailed(userSessionKey, trackerKey, filters, sortFieldNames, includeReleasesAndMilestones, includeDates);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, TrackerKey trackerKey, Filter filters, Set sortFieldNames, int maxRows, boolean includeReleasesAndMilestones) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsDetailed", new Class[] {UserSessionKey.class, TrackerKey.class, Filter.class, Set.class, int.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsDetailed(userSessionKey, trackerKey, filters, sortFieldNames, maxRows, includeReleasesAndMilestones);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey userSessionKey, TrackerKey trackerKey, Filter filters) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsDetailedArranged", new Class[] {UserSessionKey.class, TrackerKey.class, Filter.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsDetailedArranged(userSessionKey, trackerKey, filters);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey userSessionKey, TrackerKey trackerKey, Filter filters, Set relationalFields) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsDetailedArranged", new Class[] {UserSessionKey.class, TrackerKey.class, Filter.class, Set.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsDetailedArranged(userSessionKey, trackerKey, filters, relationalFields);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey userSessionKey, TrackerKey trackerKey, Filter valueFilter, int maxRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsDetailedArranged", new Class[] {UserSessionKey.class, TrackerKey.class, Filter.class, int.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsDetailedArranged(userSessionKey, trackerKey, valueFilter, maxRows);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, ProjectKey projectKey, Filter filters, boolean includeSubprojects, Set sortFieldNames) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsDetailed", new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, Set.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsDetailed(userSessionKey, projectKey, filters, includeSubprojects, sortFieldNames);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, ProjectKey projectKey, Filter filters, boolean includeSubprojects, Set sortFieldNames, boolean includeReleasesAndMilestones) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsDetailed", new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, Set.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsDetailed(userSessionKey, projectKey, filters, includeSubprojects, sortFieldNames, includeReleasesAndMilestones);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, ProjectKey projectKey, Filter filters, boolean includeSubprojects, Set sortFieldNames, boolean includeReleasesAndMilestones, boolean includeDates) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsDetailed", new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, Set.class, boolean.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsDetailed(userSessionKey, projectKey, filters, includeSubprojects, sortFieldNames, includeReleasesAndMilestones, includeDates);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, ProjectKey projectKey, Filter filters, boolean includeSubprojects, Set sortFieldNames, int maxRows, boolean includeReleasesAndMilestones) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsDetailed", new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class, boolean.class, Set.class, int.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsDetailed(userSessionKey, projectKey, filters, includeSubprojects, sortFieldNames, maxRows, includeReleasesAndMilestones);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactList listMyAssignedArtifacts(UserSessionKey userSessionKey, ProjectKey projectKey, Filter filter, int limit, boolean onlyCount) throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listMyAssignedArtifacts", new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class, int.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listMyAssignedArtifacts(userSessionKey, projectKey, filter, limit, onlyCount);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactList listMyCreatedArtifacts(UserSessionKey userSessionKey, ProjectKey projectKey, Filter filter, int limit, boolean onlyCount) throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listMyCreatedArtifacts", new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class, int.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listMyCreatedArtifacts(userSessionKey, projectKey, filter, limit, onlyCount);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ProjectMemberList getProjectMembersAndArtifactAssignees(UserSessionKey userSessionKey, TrackerKey trackerKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getProjectMembersAndArtifactAssignees", new Class[] {UserSessionKey.class, TrackerKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getProjectMembersAndArtifactAssignees(userSessionKey, trackerKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public TrackerDO createTrackerFolder(UserSessionKey user, ProjectKey projectKey, String name, String description, String logoURL, String editable, TrackerUnitKey defaultUnitTypeKey) throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "createTrackerFolder", new Class[] {UserSessionKey.class, ProjectKey.class, String.class, String.class, String.class, String.class, TrackerUnitKey.class}, "Call through local API layer.");
        }
        try {
            return impl.createTrackerFolder(user, projectKey, name, description, logoURL, editable, defaultUnitTypeKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public TrackerDO getTrackerData(UserSessionKey user, TrackerKey trackerKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getTrackerData", new Class[] {UserSessionKey.class, TrackerKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getTrackerData(user, trackerKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setTrackerData(UserSessionKey user, TrackerDO trackerDO) throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, PlanningToolFieldMissingException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setTrackerData", new Class[] {UserSessionKey.class, TrackerDO.class}, "Call through local API layer.");
        }
        try {
            impl.setTrackerData(user, trackerDO);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void deleteTracker(UserSessionKey user, TrackerKey key) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "deleteTracker", new Class[] {UserSessionKey.class, TrackerKey.class}, "Call through local API layer.");
        }
        try {
            impl.deleteTracker(user, key);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setTrackerDisplayOrder(UserSessionKey user, ProjectKey projectKey, TrackerKey[] trackerOrder) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setTrackerDisplayOrder", new Class[] {UserSessionKey.class, ProjectKey.class, TrackerKey[].class}, "Call through local API layer.");
        }
        try {
            impl.setTrackerDisplayOrder(user, projectKey, trackerOrder);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public FieldDO addField(UserSessionKey user, TrackerKey trackerKey, String label, FieldDisplayType displayType, int size, int maxLength, boolean multipleSelect, boolean allowBlank, boolean allowLiterals, String[] validEntries, String[] parentFieldValueKeys, String unsetHTML, FieldValueHierarchyHelper hierarchyHelper, String defaultValues) throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException, FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException, CannotDisableFieldException, InvalidFieldPatternException, InvalidFlagFieldHierarchyException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "addField", new Class[] {UserSessionKey.class, TrackerKey.class, String.class, FieldDisplayType.class, int.class, int.class, boolean.class, boolean.class, boolean.class, String[].class, String[].class, String.class, FieldValueHierarchyHelper.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.addField(user, trackerKey, label, displayType, size, maxLength, multipleSelect, allowBlank, allowLiterals, validEntries, parentFieldValueKeys, unsetHTML, hierarchyHelper, defaultValues);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public FieldDO addDateField(UserSessionKey user, TrackerKey trackerKey, String label, boolean required, boolean enabled, boolean visible, String help) throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException, FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "addDateField", new Class[] {UserSessionKey.class, TrackerKey.class, String.class, boolean.class, boolean.class, boolean.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.addDateField(user, trackerKey, label, required, enabled, visible, help);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public FieldDO addUserField(UserSessionKey user, TrackerKey trackerKey, String label, int displayType, boolean required, boolean enabled, boolean visible, UserKey[] fieldUserFilterKeys, String defaultValues, String help) throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException, FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException, InvalidFieldUserFilterException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "addUserField", new Class[] {UserSessionKey.class, TrackerKey.class, String.class, int.class, boolean.class, boolean.class, boolean.class, UserKey[].class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.addUserField(user, trackerKey, label, displayType, required, enabled, visible, fieldUserFilterKeys, defaultValues, help);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public boolean isFieldValueInUse(UserSessionKey user, TrackerKey trackerKey, String fieldName, String fieldValue) throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "isFieldValueInUse", new Class[] {UserSessionKey.class, TrackerKey.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.isFieldValueInUse(user, trackerKey, fieldName, fieldValue);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public LockInfo getTrackerLockInfo(UserSessionKey userSessionKey, TrackerKey trackerKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getTrackerLockInfo", new Class[] {UserSessionKey.class, TrackerKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getTrackerLockInfo(userSessionKey, trackerKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void resetDeletedArtifactsField(UserSessionKey userSessionKey, TrackerKey trackerKey, String fieldName, String fieldValueKeyToDelete) throws FieldException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "resetDeletedArtifactsField", new Class[] {UserSessionKey.class, TrackerKey.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            impl.resetDeletedArtifactsField(userSessionKey, trackerKey, fieldName, fieldValueKeyToDelete);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setFieldData(UserSessionKey user, FieldDO fieldDO) throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException, ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setFieldData", new Class[] {UserSessionKey.class, FieldDO.class}, "Call through local API layer.");
        }
        try {
            impl.setFieldData(user, fieldDO);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setFieldData(UserSessionKey user, FieldDO fieldDO, FieldValueHierarchyHelper hierarchyHelper) throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException, ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setFieldData", new Class[] {UserSessionKey.class, FieldDO.class, FieldValueHierarchyHelper.class}, "Call through local API layer.");
        }
        try {
            impl.setFieldData(user, fieldDO, hierarchyHelper);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public List getFieldDescendants(UserSessionKey user, FieldDO fieldDO) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getFieldDescendants", new Class[] {UserSessionKey.class, FieldDO.class}, "Call through local API layer.");
        }
        try {
            return impl.getFieldDescendants(user, fieldDO);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void deleteField(UserSessionKey user, FieldKey fieldKey) throws NoSuchObjectException, CannotDeleteFieldException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "deleteField", new Class[] {UserSessionKey.class, FieldKey.class}, "Call through local API layer.");
        }
        try {
            impl.deleteField(user, fieldKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public Map getFlexFieldMap(UserSessionKey key, TrackerKey trackerKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getFlexFieldMap", new Class[] {UserSessionKey.class, TrackerKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getFlexFieldMap(key, trackerKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(key);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public Map getCustomFieldMap(UserSessionKey key, TrackerKey trackerKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getCustomFieldMap", new Class[] {UserSessionKey.class, TrackerKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getCustomFieldMap(key, trackerKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(key);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void deleteArtifact(UserSessionKey userSessionKey, ArtifactKey artifactKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "deleteArtifact", new Class[] {UserSessionKey.class, ArtifactKey.class}, "Call through local API layer.");
        }
        try {
            impl.deleteArtifact(userSessionKey, artifactKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactKey[] getArtifactsFor(UserSessionKey userSessionKey, String username) throws InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getArtifactsFor", new Class[] {UserSessionKey.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.getArtifactsFor(userSessionKey, username);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDO moveArtifact(UserSessionKey userSessionKey, ArtifactKey artifactKey, TrackerKey newTrackerKey, String comment) throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "moveArtifact", new Class[] {UserSessionKey.class, ArtifactKey.class, TrackerKey.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.moveArtifact(userSessionKey, artifactKey, newTrackerKey, comment);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void createOrEditDependency(UserSessionKey userSessionKey, ArtifactKey parent, ArtifactKey child, String relationDescription) throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "createOrEditDependency", new Class[] {UserSessionKey.class, ArtifactKey.class, ArtifactKey.class, String.class}, "Call through local API layer.");
        }
        try {
            impl.createOrEditDependency(userSessionKey, parent, child, relationDescription);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void validateCreateOrEditDependency(UserSessionKey userSessionKey, ArtifactKey parent, ArtifactKey child) throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "validateCreateOrEditDependency", new Class[] {UserSessionKey.class, ArtifactKey.class, ArtifactKey.class}, "Call through local API layer.");
        }
        try {
            impl.validateCreateOrEditDependency(userSessionKey, parent, child);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void removeDependency(UserSessionKey userSession, ArtifactKey parentArtifactKey, ArtifactKey childArtifactKey) throws NoSuchRelationshipException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "removeDependency", new Class[] {UserSessionKey.class, ArtifactKey.class, ArtifactKey.class}, "Call through local API layer.");
        }
        try {
            impl.removeDependency(userSession, parentArtifactKey, childArtifactKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactKey[] getArtifactChildKeys(UserSessionKey userSession, ArtifactKey artifactKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getArtifactChildKeys", new Class[] {UserSessionKey.class, ArtifactKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getArtifactChildKeys(userSession, artifactKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactKey getArtifactParentKey(UserSessionKey userSession, ArtifactKey artifactKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getArtifactParentKey", new Class[] {UserSessionKey.class, ArtifactKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getArtifactParentKey(userSession, artifactKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDO getArtifactParent(UserSessionKey userSession, ArtifactKey artifactKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getArtifactParent", new Class[] {UserSessionKey.class, ArtifactKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getArtifactParent(userSession, artifactKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDependencyList getParentDependencyList(UserSessionKey userSession, ArtifactKey artifactKey, boolean onlyDirectlyRelated) throws NoSuchObjectException, NoSuchRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getParentDependencyList", new Class[] {UserSessionKey.class, ArtifactKey.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.getParentDependencyList(userSession, artifactKey, onlyDirectlyRelated);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDependencyList getChildDependencyList(UserSessionKey userSession, ArtifactKey artifactKey, boolean onlyDirectlyRelated, boolean removeDupsFirstLevel) throws NoSuchObjectException, NoSuchRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getChildDependencyList", new Class[] {UserSessionKey.class, ArtifactKey.class, boolean.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.getChildDependencyList(userSession, artifactKey, onlyDirectlyRelated, removeDupsFirstLevel);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDependencyList listSimpleParentDependencyList(UserSessionKey userSession, List artifactKeys) throws NoSuchObjectException, NoSuchRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listSimpleParentDependencyList", new Class[] {UserSessionKey.class, List.class}, "Call through local API layer.");
        }
        try {
            return impl.listSimpleParentDependencyList(userSession, artifactKeys);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public Map listSimpleChildDependencyMap(UserSessionKey userSession, List artifactKeys, boolean onlyDirectlyRelated, boolean removeDupsFirstLevel) throws NoSuchObjectException, NoSuchRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listSimpleChildDependencyMap", new Class[] {UserSessionKey.class, List.class, boolean.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listSimpleChildDependencyMap(userSession, artifactKeys, onlyDirectlyRelated, removeDupsFirstLevel);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public Map listSimpleChildDependencyMap(UserSessionKey userSession, String trackerName, FolderPath folderPath, boolean onlyDirectlyRelated, boolean removeDupsFirstLevel) throws NoSuchObjectException, NoSuchRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listSimpleChildDependencyMap", new Class[] {UserSessionKey.class, String.class, FolderPath.class, boolean.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listSimpleChildDependencyMap(userSession, trackerName, folderPath, onlyDirectlyRelated, removeDupsFirstLevel);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public int getDependencyCount(UserSessionKey userSession, ArtifactKey artifactKey) throws NoSuchObjectException, NoSuchRelationshipException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getDependencyCount", new Class[] {UserSessionKey.class, ArtifactKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getDependencyCount(userSession, artifactKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSession);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public Map getArtifactUserIdToFullnameMap(UserSessionKey key, ArtifactKey artifactKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getArtifactUserIdToFullnameMap", new Class[] {UserSessionKey.class, ArtifactKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getArtifactUserIdToFullnameMap(key, artifactKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(key);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public Map getUserIdToFullnameMap(UserSessionKey userSessionKey, ValueMap valueMap) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getUserIdToFullnameMap", new Class[] {UserSessionKey.class, ValueMap.class}, "Call through local API layer.");
        }
        try {
            return impl.getUserIdToFullnameMap(userSessionKey, valueMap);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public TrackerUnitDO createNewUnit(UserSessionKey userSessionKey, String unitName, TrackerUnitKey baseUnitKey, int multiplierValue) throws NoSuchObjectException, UnitMultiplierExceededException, InvalidUnitNameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "createNewUnit", new Class[] {UserSessionKey.class, String.class, TrackerUnitKey.class, int.class}, "Call through local API layer.");
        }
        try {
            return impl.createNewUnit(userSessionKey, unitName, baseUnitKey, multiplierValue);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setUnitData(UserSessionKey user, TrackerUnitDO trackerUnitDO) throws NoSuchObjectException, InvalidBaseUnitModificationException, UnitMultiplierExceededException, VersionMismatchException, InvalidUnitNameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setUnitData", new Class[] {UserSessionKey.class, TrackerUnitDO.class}, "Call through local API layer.");
        }
        try {
            impl.setUnitData(user, trackerUnitDO);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public List getUnitSystem(UserSessionKey user, ProjectKey projectKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getUnitSystem", new Class[] {UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getUnitSystem(user, projectKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setUnitOrder(UserSessionKey user, List trackerUnitKeys) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setUnitOrder", new Class[] {UserSessionKey.class, List.class}, "Call through local API layer.");
        }
        try {
            impl.setUnitOrder(user, trackerUnitKeys);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void deleteUnit(UserSessionKey user, TrackerUnitKey trackerUnitKey) throws CannotDeleteUnitException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "deleteUnit", new Class[] {UserSessionKey.class, TrackerUnitKey.class}, "Call through local API layer.");
        }
        try {
            impl.deleteUnit(user, trackerUnitKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void copyUnits(UserSessionKey user, ProjectKey sourceProjectKey, ProjectKey destProjectKey) throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "copyUnits", new Class[] {UserSessionKey.class, ProjectKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            impl.copyUnits(user, sourceProjectKey, destProjectKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public FolderPreferenceDO createFolderPreference(UserSessionKey user, String saveFolderName, FolderKey showInFolderKey, String folderType, List columnLabels, boolean useRanking, List subprojects, List<String> searchFiterCounts) throws CreateException, InvalidUsernameException, NoSuchObjectException, ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "createFolderPreference", new Class[] {UserSessionKey.class, String.class, FolderKey.class, String.class, List.class, boolean.class, List.class, List.class}, "Call through local API layer.");
        }
        try {
            return impl.createFolderPreference(user, saveFolderName, showInFolderKey, folderType, columnLabels, useRanking, subprojects, searchFiterCounts);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public FolderPreferenceDO getFolderPreferenceData(UserSessionKey userSessionKey, FolderPreferenceKey key) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getFolderPreferenceData", new Class[] {UserSessionKey.class, FolderPreferenceKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getFolderPreferenceData(userSessionKey, key);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setFolderPreferenceData(UserSessionKey user, FolderPreferenceDO folderPreferenceDO, List subProjects) throws NoSuchObjectException, InvalidUsernameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setFolderPreferenceData", new Class[] {UserSessionKey.class, FolderPreferenceDO.class, List.class}, "Call through local API layer.");
        }
        try {
            impl.setFolderPreferenceData(user, folderPreferenceDO, subProjects);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void deleteFolderPreference(UserSessionKey user, FolderPreferenceKey folderPreferenceKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "deleteFolderPreference", new Class[] {UserSessionKey.class, FolderPreferenceKey.class}, "Call through local API layer.");
        }
        try {
            impl.deleteFolderPreference(user, folderPreferenceKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public FolderPreferenceList listColumnPreferences(UserSessionKey userSessionKey, FolderKey folderKey, String folderType, boolean ascOrDesc) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listColumnPreferences", new Class[] {UserSessionKey.class, FolderKey.class, String.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listColumnPreferences(userSessionKey, folderKey, folderType, ascOrDesc);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public TrackerDO cloneTracker(UserSessionKey userSessionKey, ProjectKey projectKey, TrackerKey trackerToClone, String name, String description, String editable) throws ObjectAlreadyExistsException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "cloneTracker", new Class[] {UserSessionKey.class, ProjectKey.class, TrackerKey.class, String.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.cloneTracker(userSessionKey, projectKey, trackerToClone, name, description, editable);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public TrackerDO cloneTrackerAcrossProject(UserSessionKey userSessionKey, ProjectKey projectKey, TrackerKey trackerToClone, String name, String description, String editable) throws ObjectAlreadyExistsException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "cloneTrackerAcrossProject", new Class[] {UserSessionKey.class, ProjectKey.class, TrackerKey.class, String.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.cloneTrackerAcrossProject(userSessionKey, projectKey, trackerToClone, name, description, editable);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public Filter getArtifactSearchFilters(UserSessionKey userSessionKey, SearchOrFilterKey searchOrFilterKey) throws NoSuchObjectException, SearchException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "getArtifactSearchFilters", new Class[] {UserSessionKey.class, SearchOrFilterKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getArtifactSearchFilters(userSessionKey, searchOrFilterKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public int[] calculateEffortFields(UserSessionKey userSessionKey, boolean useLocalDateTime, ProjectKey projectKey, ArtifactKey artifactKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "calculateEffortFields", new Class[] {UserSessionKey.class, boolean.class, ProjectKey.class, ArtifactKey.class}, "Call through local API layer.");
        }
        try {
            return impl.calculateEffortFields(userSessionKey, useLocalDateTime, projectKey, artifactKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public int[] calculateEffortFields(UserSessionKey userSessionKey, ProjectKey projectKey, ArtifactKey artifactKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "calculateEffortFields", new Class[] {UserSessionKey.class, ProjectKey.class, ArtifactKey.class}, "Call through local API layer.");
        }
        try {
            return impl.calculateEffortFields(userSessionKey, projectKey, artifactKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public List listArtifactsWithAutosummingOn(UserSessionKey userSessionKey, FolderKey backlogKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listArtifactsWithAutosummingOn", new Class[] {UserSessionKey.class, FolderKey.class}, "Call through local API layer.");
        }
        try {
            return impl.listArtifactsWithAutosummingOn(userSessionKey, backlogKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setArtifactRank(UserSessionKey userSessionKey, ArtifactKey artifactKey, ArtifactKey prevArtifactKey, ArtifactKey nextArtifactKey, PlanningFolderKey planningFolderKey) throws NoSuchObjectException, InvalidRankException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setArtifactRank", new Class[] {UserSessionKey.class, ArtifactKey.class, ArtifactKey.class, ArtifactKey.class, PlanningFolderKey.class}, "Call through local API layer.");
        }
        try {
            impl.setArtifactRank(userSessionKey, artifactKey, prevArtifactKey, nextArtifactKey, planningFolderKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void triggerMassUpdateArtifactsEvent(UserSessionKey user, TrackerDO oldTrackerDO, ArtifactDO[] updatedArtifactDOs, Map fieldsChanged, String comment) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "triggerMassUpdateArtifactsEvent", new Class[] {UserSessionKey.class, TrackerDO.class, ArtifactDO[].class, Map.class, String.class}, "Call through local API layer.");
        }
        try {
            impl.triggerMassUpdateArtifactsEvent(user, oldTrackerDO, updatedArtifactDOs, fieldsChanged, comment);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void triggerMassUpdateArtifactsEvent(UserSessionKey user, PlanningFolderDO oldPlanningFolderDO, PlanningFolderDO newPlanningFolderDO, ArtifactDO[] updatedArtifactDOs, Map fieldsChanged, String movementComment) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "triggerMassUpdateArtifactsEvent", new Class[] {UserSessionKey.class, PlanningFolderDO.class, PlanningFolderDO.class, ArtifactDO[].class, Map.class, String.class}, "Call through local API layer.");
        }
        try {
            impl.triggerMassUpdateArtifactsEvent(user, oldPlanningFolderDO, newPlanningFolderDO, updatedArtifactDOs, fieldsChanged, movementComment);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(user);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public ArtifactDetailList listChildrenArtifacts(UserSessionKey userSessionKey, ProjectKey projectKey, ArtifactKey artifactKey, Set filters, boolean includeDates, FolderKey folderKey, boolean srlConversionNeeded, boolean citationsInfoRequired) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "listChildrenArtifacts", new Class[] {UserSessionKey.class, ProjectKey.class, ArtifactKey.class, Set.class, boolean.class, FolderKey.class, boolean.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.listChildrenArtifacts(userSessionKey, projectKey, artifactKey, filters, includeDates, folderKey, srlConversionNeeded, citationsInfoRequired);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void setTrackerUnitToBaseUnitBasedOnCurrentUnit(UserSessionKey userSessionKey, TrackerUnitKey trackerUnitKey) throws NoSuchObjectException, VersionMismatchException, InvalidUsernameException, PlanningToolFieldMissingException, FinderException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "setTrackerUnitToBaseUnitBasedOnCurrentUnit", new Class[] {UserSessionKey.class, TrackerUnitKey.class}, "Call through local API layer.");
        }
        try {
            impl.setTrackerUnitToBaseUnitBasedOnCurrentUnit(userSessionKey, trackerUnitKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

    @Override
    public void moveAndRankArtifact(UserSessionKey userSessionKey, ArtifactKey artifactKey, ArtifactKey prevArtifactKey, ArtifactKey nextArtifactKey, PlanningFolderKey planningFolderKey) throws NoSuchObjectException, InvalidRankException, VersionMismatchException, FieldValueLengthException, PlanningFolderRuleViolationException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TrackersLocalStub.class, "moveAndRankArtifact", new Class[] {UserSessionKey.class, ArtifactKey.class, ArtifactKey.class, ArtifactKey.class, PlanningFolderKey.class}, "Call through local API layer.");
        }
        try {
            impl.moveAndRankArtifact(userSessionKey, artifactKey, prevArtifactKey, nextArtifactKey, planningFolderKey);
        } catch (EJBException ejbExc) {
            // Any non-system exceptions are thrown from the EJB as EJBExceptions, so
            // we need to extract the root exceptions and throw them in the client
            EJBException rootException = ejbExc;
            EJBException originalException = rootException;
            int depth = 0;
            Exception causeException = rootException.getCausedByException();
            while ((causeException != null) && (++depth < MAX_EXCEPTION_DEPTH) && (causeException instanceof EJBException)) {
                rootException = (EJBException) causeException;
                causeException = rootException.getCausedByException();
            }
            if (rootException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) rootException.getCausedByException();
            } else if (rootException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) { profile.setException(rootException.getCausedByException()); }
                throw (com.jalvinex.sf.common.events.AbortEventException) rootException.getCausedByException();
            } else {
                if (profile != null) { profile.setException(originalException); }
                throw new com.jalvinex.sf.common.SfSystemException(originalException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException invSessKeyEx) {
            if (profile != null) { profile.setException(invSessKeyEx); }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Clear out any locks that may have been placed on this transaction and waiting
            // for transaction finish
            SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
            sfMain.clearFinishedTransactionLocks(userSessionKey);
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) { profile.end(); }
        }
    }

}
