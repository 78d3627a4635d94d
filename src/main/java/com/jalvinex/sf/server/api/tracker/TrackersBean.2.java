package com.jalvinex.sf.server.api.tracker;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Date;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session-bean facade over TrackerService. Every business method follows one pattern. It looks up
 * the services, binds the caller's session as the transaction context and delegates. On any caught
 * failure it logs, marks the container transaction rollback-only and rethrows the same exception
 * unchanged.
 */
public abstract class TrackersBean implements SessionBean {
    /**
     * Every failure path calls setRollbackOnly on this context, so the container must have
     * supplied it before any business method runs.
     */
    private SessionContext mSessionContext;

    /**
     * Shared by all instances. Expected business failures are logged at debug and unexpected
     * RuntimeExceptions at warn.
     */
    private static Logger smLogger = Logger.getLogger(TrackersBean.class);

    /**
     * Returns the data for artifactId while the session's context is bound for the duration of the
     * call. Declared exceptions reach the caller exactly as the service threw them.
     */
    public ArtifactDO getArtifactData(UserSessionKey sessionKey, ArtifactKey artifactId) throws NoSuchObjectException, InvalidSessionKeyException {
        // Stays false unless checkAndSetTransactionContext returns true, so the finally block
        // clears only a context this call set. If that call throws or returns false, nothing is
        // cleared here.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Both lookups come before the context is set. If either throws, the flag is still
            // false and coreService may be null, which the finally guard allows for.
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return service.getArtifactData(artifactId);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getArtifactData", e);
            // Checked application exceptions do not make the container roll back on their own, so
            // the transaction is marked here before rethrowing. Changes already made in it will
            // not commit.
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // The null check covers a failure in the lookups before coreService was assigned. The
            // flag check leaves alone any context this call did not set.
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Same pattern as getArtifactData, returning the service's description for artifactKey. A
     * failed read still marks the transaction rollback-only.
     */
    public String getArtifactDescription(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return service.getArtifactDescription(artifactKey);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getArtifactDescription", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getArtifactDescription", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getArtifactDescription", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Same pattern as getArtifactData, returning what TrackerService.getAssignedUser gives for
     * artifactKey unchanged. A failed read still marks the transaction rollback-only.
     */
    public String getAssignedUser(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return service.getAssignedUser(artifactKey);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getAssignedUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getAssignedUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getAssignedUser", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Saves artifactDO through TrackerService with no comment or attachments. Each declared
     * exception has its own handler, so each is logged, rolls the transaction back and is rethrown
     * with its declared type intact. A checked exception added to the service call has to be both
     * declared and handled here to get the same rollback.
     */
    public void setArtifactData(UserSessionKey sessionKey, ArtifactDO artifactDO) throws VersionMismatchException, NoSuchObjectException,
                                                                                 ArtifactFieldRequiredException, InvalidUsernameException,
                                                                                 FieldValueLengthException, InvalidFieldValueException,
                                                                                 TransitionViolationException, DependencyViolationException,
                                                                                 PlanningFolderRuleViolationException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // A VersionMismatchException from this call leaves the transaction rollback-only, so a
            // retry has to run in a new transaction to be able to commit.
            service.setArtifactData(artifactDO);
        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ArtifactFieldRequiredException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (TransitionViolationException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DependencyViolationException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Passes fieldValueKey and closeDate through unchanged. Any failure marks the whole
     * transaction rollback-only, so none of the writes made in that transaction commit.
     */
    public void setCloseDateToArtifactsByStatus(UserSessionKey sessionKey, FieldValueKey fieldValueKey, Date closeDate) throws VersionMismatchException,
        NoSuchObjectException, InvalidUsernameException, FieldValueLengthException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.setCloseDateToArtifactsByStatus(fieldValueKey, closeDate);
        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in setCloseDateToArtifactsByStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setCloseDateToArtifactsByStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in setCloseDateToArtifactsByStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setCloseDateToArtifactsByStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setCloseDateToArtifactsByStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setCloseDateToArtifactsByStatus", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Saves artifactDO together with comment and attachments in one service call. A failure in any
     * part rolls the whole transaction back. The handler list matches the two-argument form.
     */
    public void setArtifactData(UserSessionKey sessionKey, ArtifactDO artifactDO, String comment, StoredFileDO[] attachments) throws VersionMismatchException,
                                                                                                                              NoSuchObjectException,
                                                                                                                              ArtifactFieldRequiredException,
                                                                                                                              InvalidUsernameException,
                                                                                                                              FieldValueLengthException,
                                                                                                                              InvalidFieldValueException,
                                                                                                                              TransitionViolationException,
                                                                                                                              DependencyViolationException,
                                                                                                                              PlanningFolderRuleViolationException,
                                                                                                                              InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.setArtifactData(artifactDO, comment, attachments);
        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ArtifactFieldRequiredException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (TransitionViolationException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DependencyViolationException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Passes the three boolean flags to TrackerService unchanged, and this bean does not read
     * them. Exceptions are handled as in the two-argument form.
     */
    public void setArtifactData(UserSessionKey sessionKey, ArtifactDO artifactDO, String comment, StoredFileDO[] attachments, boolean suppressMessaging, boolean suppressAutomonitoringAndRecentAccessUpdate, boolean verifyAssignedToPermission) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.setArtifactData(artifactDO, comment, attachments, suppressMessaging, suppressAutomonitoringAndRecentAccessUpdate, verifyAssignedToPermission);
        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ArtifactFieldRequiredException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (TransitionViolationException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DependencyViolationException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Adds comment and attachments to the artifact at artifactKey without an ArtifactDO, so none
     * of the field exceptions of setArtifactData are declared. Only NoSuchObjectException gets a
     * checked handler.
     */
    public void setArtifactCommentAndAttachments(UserSessionKey sessionKey, ArtifactKey artifactKey, String comment, StoredFileDO[] attachments) throws NoSuchObjectException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.setArtifactCommentAndAttachments(artifactKey, comment, attachments);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setArtifactCommentAndAttachments", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setArtifactCommentAndAttachments", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setArtifactCommentAndAttachments", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Same arguments, exceptions and handling as the seven-argument setArtifactData. Only the
     * delegated service method differs.
     */
    public void setArtifactDataNoALMCheck(UserSessionKey sessionKey, ArtifactDO artifactDO, String comment, StoredFileDO[] attachments, boolean suppressMessaging, boolean suppressAutomonitoringAndRecentAccessUpdate, boolean verifyAssignedToPermission) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.setArtifactDataNoALMCheck(artifactDO, comment, attachments, suppressMessaging, suppressAutomonitoringAndRecentAccessUpdate, verifyAssignedToPermission);
        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (ArtifactFieldRequiredException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (TransitionViolationException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (DependencyViolationException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setArtifactDataNoALMCheck", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

    /**
     * Moves the artifact at artifactKey to planningFolderKey through the service. A
     * PlanningFolderRuleViolationException or VersionMismatchException marks the transaction
     * rollback-only before it reaches the caller.
     */
    public void changePlanningFolder(UserSessionKey sessionKey, ArtifactKey artifactKey, PlanningFolderKey planningFolderKey) throws VersionMismatchException, NoSuchObjectException, FieldValueLengthException, PlanningFolderRuleViolationException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            TrackerService service = (TrackerService) ServiceManager.getService("TrackerService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            service.changePlanningFolder(artifactKey, planningFolderKey);
        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in changePlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in changePlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in changePlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (PlanningFolderRuleViolationException e) {
            smLogger.debug("Exception in changePlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in changePlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in changePlanningFolder", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

}
