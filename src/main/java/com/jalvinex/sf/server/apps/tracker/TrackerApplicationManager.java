/*
 * Connects the tracker application to the generic application lifecycle: enabling it in a project,
 * copying its folders, items and settings between projects, reconciling copied data, deleting or
 * moving its items, folders and attachments, and adjusting monitoring email. Most of the work is
 * delegated either to TrackerService or to the artifact and tracker helper session EJBs, and a
 * fresh local helper instance is created for each call. The deletion hooks dispatch on the key
 * type of the object and throw SfSystemException for any kind they do not handle. Checked failures
 * while copying settings are turned into ApplicationTemplatingException, except missing-object and
 * permission errors, which keep their own types.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.messaging.TextMessage;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerAppFolderKey;
import com.jalvinex.sf.server.types.TrackerKey;

import javax.ejb.CreateException;

public class TrackerApplicationManager extends ApplicationManager {

    private static Logger smLogger = Logger.getLogger(TrackerApplicationManager.class);

    @Override
    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
        // Adds no tracker-specific initialization; the metadata is handled entirely by the base
        // class.
        super.initialize(applicationData);
    }

    @Override
    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId, boolean isContentAndStructureTemplate) {
        if (smLogger.isDebugEnabled()) smLogger.debug("TrackerManager: enableApplication()");
        TrackerService trackerService = ServiceUtil.getTrackerService();
        // Initializes tracker data for the project under the given root folder before the
        // inherited copy flag is set; isContentAndStructureTemplate is not used here.
        trackerService.initialize(projectId, rootFolderId);
        mCopyApplicationLevelFolderToObjectsMap = true;
    }

    @Override
    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException {
        // The tracker helper EJB does all of the folder copying, and its declared exceptions pass
        // through unchanged.
        getTrackerHelperLocal().copyApplicationFolders(sourceProjectKey, targetProjectKey);
    }

    @Override
    public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException {
        getTrackerHelperLocal().copyApplicationItems(sourceProjectKey, targetProjectKey);
    }

    @Override
    public void copyApplicationSettings(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException {
        try {
            // The tracker helper does the copying itself; the catches below decide which failures
            // reach the caller under their own types.
            getTrackerHelperLocal().copyApplicationSettings(sourceProjectKey, targetProjectKey);
        }
        catch (NoSuchObjectException e) {
            // Missing objects and permission denials are rethrown unchanged; these catches must
            // stay ahead of catch (Exception), or those errors would be wrapped too.
            throw e;
        }
        catch (RBACPermissionDeniedException e) {
            throw e;
        }
        catch (FieldValueAlreadyExistsException e) {
            // Each field and value validation failure from the copied settings is wrapped, so
            // callers see one templating error type with the original cause attached.
            throw new ApplicationTemplatingException(e);
        }
        catch (InvalidFieldValueException e) {
            throw new ApplicationTemplatingException(e);
        }
        catch (FieldValueRequiredException e) {
            throw new ApplicationTemplatingException(e);
        }
        catch (DisabledAndRequiredException e) {
            throw new ApplicationTemplatingException(e);
        }
        catch (InvalidDefaultFieldValueException e) {
            throw new ApplicationTemplatingException(e);
        }
        catch (ObjectAlreadyExistsException e) {
            throw new ApplicationTemplatingException(e);
        }
        catch (FieldValueLengthException e) {
            throw new ApplicationTemplatingException(e);
        }
        catch (CannotDisableFieldException e) {
            throw new ApplicationTemplatingException(e);
        }
        catch (InvalidFlagFieldHierarchyException e) {
            throw new ApplicationTemplatingException(e);
        }
        catch (Exception e) {
            // any other failure is also reported as ApplicationTemplatingException
            throw new ApplicationTemplatingException(e);
        }
    }

    public void copyApplicationLevelsFoldersToMap(ProjectKey sourceProjectId, ProjectDO targetProjectId) {
        // nothing for Tracker App
    }

    @Override
    public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
        // Preparing the artifact for deletion is delegated to the artifact helper, which is told
        // whether the delete is part of deleting the whole project.
        getArtifactHelperLocal().prepareForDeleteArtifact(item, projectDeleteContext);
    }

    @Override
    public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext) {
        CoreService core = ServiceUtil.getCoreService();
        FolderKey folderKey = core.getFolderKey(folder);

        // The tracker app root folder needs no preparation, trackers are prepared through the
        // tracker helper, and any other folder kind is rejected with an SfSystemException that
        // carries no cause.
        if (folderKey instanceof TrackerAppFolderKey) {
            // nothing to do for the tracker application folder
        } else if (folderKey instanceof TrackerKey) {
            getTrackerHelperLocal().prepareForDeleteTracker((TrackerKey) folderKey, projectDeleteContext);
        } else {
            throw new SfSystemException();
        }
    }

    @Override
    public void deleteApplicationObjectAttachment(AttachmentDO attachmentDO) {
        ObjectKey objectId = attachmentDO.getObjectId();
        // Only attachments on artifacts are handled; attachments on any other object raise
        // SfSystemException.
        if (objectId instanceof ArtifactKey) {
            getArtifactHelperLocal().prepareForDeleteArtifactAttachment(attachmentDO);
        } else {
            throw new SfSystemException();
        }

    }

    @Override
    public void moveApplicationItem(ItemKey itemId, FolderKey destinationFolderId) throws SfApplicationException {
        TrackerService trackerService = ServiceUtil.getTrackerService();
        // The casts assume the item is an artifact and the destination is a tracker; a key of
        // another kind fails with ClassCastException.
        trackerService.moveArtifact((ArtifactKey) itemId, (TrackerKey) destinationFolderId, null);
    }

    /**
     * Sets the Reply-to address of artifact monitoring messages to the artifact id at the configured MTA host.
     *
     * @param event   the monitored object event
     * @param message the message to alter
     */
    @Override
    public void alterMonitoringMessage(ObjectEvent event, TextMessage message) {
        // Reply-to is set only for artifact events and is built from the object guid, then "@",
        // then the MTA host from the system configuration, giving one reply address per artifact;
        // other events leave the message untouched.
        if (ArtifactType.getType().equals(event.getObjectType())) {
            ConfigurationService configService = ServiceUtil.getConfigurationService();
            ConfigurationDO configDO = configService.getConfiguration();
            String id = event.getObjectId().getGuid();
            String host = configDO.getMTAHost();
            String emailId = id + "@" + host;

            message.setProperty("Reply-to", emailId);
        }
    }

    private ArtifactHelperLocal getArtifactHelperLocal() {
        try {
            // Creates a fresh local artifact helper on each call; CreateException becomes the
            // unchecked SfSystemException.
            return ArtifactHelperUtil.localHome().create();
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private TrackerHelperLocal getTrackerHelperLocal() {
        try {
            // Uses the same pattern for the tracker helper, which serves the copy, reconcile and
            // tracker-delete hooks.
            return TrackerHelperUtil.localHome().create();
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    @Override
    public void reconcileApplicationData(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException {
        // Reconciling source and target project data is left entirely to the tracker helper.
        getTrackerHelperLocal().reconcileApplicationData(sourceProjectKey, targetProjectKey);
    }
}
