package com.jalvinex.sf.server.api.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.rmi.RemoteException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public abstract class TrackersBean implements SessionBean
{
    private SessionContext mSessionContext;
    private static Logger smLogger = Logger.getLogger(TrackersBean.class);

    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
    {
        mSessionContext = sessionContext;
    }

    public ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey folder, String title, String description,
                                     String group, String category, String status, String customer, int priority,
                                     int estimatedEffort, boolean autosumming, String assignedUsername,
                                     ReleaseKey releaseKey, ValueMap flexFields, StoredFileDO[] attachmentFiles)
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try
        {
            TrackerService service
                    = (TrackerService)ServiceManager.getService("TrackerService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                return service.createArtifact(folder, title, description, group, category,
                          status, customer, priority, estimatedEffort, autosumming, assignedUsername,
                          releaseKey, flexFields,attachmentFiles);
            }
            return service.createArtifact(folder, title, description, group, category,
                    status, customer, priority, estimatedEffort, autosumming, assignedUsername,
                    releaseKey, flexFields,attachmentFiles);
        }
        catch(FieldException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(InvalidUsernameException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ArtifactFieldRequiredException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldValueException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (TransitionViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(RuntimeException e)
        {
            smLogger.warn("RuntimeException in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    public ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey folder, String title, String description,
                                     String group, String category, String status, String customer, int priority,
                                     int estimatedEffort, int remainingEffort, boolean autosumming,
                                     String assignedUsername, ReleaseKey releaseKey, ValueMap flexFields,
                                     StoredFileDO[] attachmentFiles)
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try
        {
            TrackerService service
                    = (TrackerService)ServiceManager.getService("TrackerService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                return service.createArtifact(folder, title, description, group, category,
                        status, customer, priority, estimatedEffort, remainingEffort,
                        autosumming, assignedUsername, releaseKey, flexFields,attachmentFiles);
            }

            return service.createArtifact(folder, title, description, group, category,
                    status, customer, priority, estimatedEffort, remainingEffort,
                    autosumming, assignedUsername, releaseKey, flexFields,attachmentFiles);
        }
        catch(FieldException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(InvalidUsernameException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ArtifactFieldRequiredException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldValueException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (TransitionViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(RuntimeException e)
        {
            smLogger.warn("RuntimeException in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    public ArtifactDO createArtifact(
            UserSessionKey sessionKey,
            TrackerKey folder,
            PlanningFolderKey planningFolderKey,
            String title,
            String description,
            String group,
            String category,
            String status,
            String customer,
            int priority,
            int estimatedEffort,
            boolean autosumming,
            String assignedUsername,
            ReleaseKey releaseKey,
            ValueMap flexFields,
            StoredFileDO[] attachmentFiles
        )
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try
        {
            TrackerService service
                    = (TrackerService)ServiceManager.getService("TrackerService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                        status, customer, priority, estimatedEffort, autosumming,
                        assignedUsername, releaseKey, flexFields,
                        attachmentFiles);
            }

            return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                    status, customer, priority, estimatedEffort, autosumming,
                    assignedUsername, releaseKey, flexFields,
                    attachmentFiles);
        }
        catch(FieldException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(InvalidUsernameException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ArtifactFieldRequiredException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldValueException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (TransitionViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(RuntimeException e)
        {
            smLogger.warn("RuntimeException in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    public ArtifactDO createArtifact(
            UserSessionKey sessionKey,
            TrackerKey folder,
            PlanningFolderKey planningFolderKey,
            String title,
            String description,
            String group,
            String category,
            String status,
            String customer,
            int priority,
            int estimatedEffort,
            int remainingEffort,
            boolean autosumming,
            int points,
            String assignedUsername,
            ReleaseKey releaseKey,
            ValueMap flexFields,
            StoredFileDO[] attachmentFiles
        )
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try
        {
            TrackerService service
                    = (TrackerService)ServiceManager.getService("TrackerService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                        status, customer, priority, estimatedEffort, remainingEffort, autosumming, points,
                        assignedUsername, releaseKey, flexFields, attachmentFiles);
            }

            return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                    status, customer, priority, estimatedEffort, remainingEffort, autosumming, points,
                    assignedUsername, releaseKey, flexFields, attachmentFiles);
        }
        catch(FieldException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(InvalidUsernameException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ArtifactFieldRequiredException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldValueException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (TransitionViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(RuntimeException e)
        {
            smLogger.warn("RuntimeException in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    public ArtifactDO createArtifact(
            UserSessionKey sessionKey,
            TrackerKey folder,
            PlanningFolderKey planningFolderKey,
            String title,
            String description,
            String group,
            String category,
            String status,
            String customer,
            int priority,
            int estimatedEffort,
            int actualEffort,
            int remainingEffort,
            boolean autosumming,
            int points,
            String assignedUsername,
            ReleaseKey releaseKey,
            ValueMap flexFields,
            StoredFileDO[] attachmentFiles
        )
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try
        {
            TrackerService service
                    = (TrackerService)ServiceManager.getService("TrackerService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                        status, customer, priority, estimatedEffort, actualEffort, remainingEffort,
                        autosumming, points, assignedUsername, releaseKey, flexFields,
                        attachmentFiles);
            }

            return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                    status, customer, priority, estimatedEffort, actualEffort, remainingEffort,
                    autosumming, points, assignedUsername, releaseKey, flexFields,
                    attachmentFiles);
        }
        catch(FieldException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(InvalidUsernameException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ArtifactFieldRequiredException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldValueException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (TransitionViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(RuntimeException e)
        {
            smLogger.warn("RuntimeException in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    public ArtifactDO createArtifact(
            UserSessionKey sessionKey,
            TrackerKey folder,
            PlanningFolderKey planningFolderKey,
            String title,
            String description,
            String group,
            String category,
            String status,
            String customer,
            int priority,
            int estimatedEffort,
            int actualEffort,
            int remainingEffort,
            boolean autosumming,
            int points,
            String assignedUsername,
            ReleaseKey reportedInKey,
            ReleaseKey resolvedInKey,
            ValueMap flexFields,
            StoredFileDO[] attachmentFiles
        )
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try
        {
            TrackerService service
                    = (TrackerService)ServiceManager.getService("TrackerService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                        status, customer, priority, estimatedEffort, actualEffort, remainingEffort,
                        autosumming, points, assignedUsername, reportedInKey, resolvedInKey, flexFields,
                        attachmentFiles);
            }

            return service.createArtifact(folder, planningFolderKey, title, description, group, category,
                    status, customer, priority, estimatedEffort, actualEffort, remainingEffort,
                    autosumming, points, assignedUsername, reportedInKey, resolvedInKey, flexFields,
                    attachmentFiles);
        }
        catch(FieldException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(InvalidUsernameException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (ArtifactFieldRequiredException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (FieldValueLengthException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidFieldValueException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (TransitionViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (PlanningFolderRuleViolationException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch(RuntimeException e)
        {
            smLogger.warn("RuntimeException in createArtifact", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
            {
                coreService.clearTransactionContext();
            }
        }
    }

    public ArtifactDO getArtifactData(UserSessionKey sessionKey, ArtifactKey artifactId, boolean includeFlexFieldsAndRelationshipInfo)
            throws NoSuchObjectException, InvalidSessionKeyException
    {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try
        {
            TrackerService service = (TrackerService)
                    ServiceManager.getService("TrackerService");
            try
            {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            }
            catch (Throwable t)
            {
                if (t instanceof InvalidSessionKeyException)
                {
                    throw (InvalidSessionKeyException) t;
                }
                return service.getArtifactData(artifactId, includeFlexFieldsAndRelationshipInfo);
            }
            return service.getArtifactData(artifactId, includeFlexFieldsAndRelationshipInfo);
        }
        catch (NoSuchObjectException e)
        {
            smLogger.debug("Exception in getArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e)
        {
            smLogger.debug("Exception in getArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e)
        {
            smLogger.warn("RuntimeException in getArtifactData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally
        {
            if (coreService != null && transactionContextSet)
                coreService.clearTransactionContext();
        }
    }

}
