package com.jalvinex.sf.server.apps.reporting;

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
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.reporting.ReportingService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ReportingAppFolderKey;

import javax.ejb.CreateException;

/**
 * Reporting application manager.
 */
public class ReportingManager extends ApplicationManager {
    private static Logger smLogger = Logger.getLogger(ReportingManager.class);

    /**
     * {@inheritDoc}
     */
    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
        super.initialize(applicationData);
    }

    /**
     * Enable the application for the given project.
     *
     * @param projectId the ID of the project the application is being enabled on
     * @param rootFolderId the ID of the folder created for this application
     */
    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId, boolean isContentAndStructureTemplate) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("TaskManager: enableApplication()");
        }
        // Enabling hands the project and its new root folder to the reporting service.
        ReportingService reportingService = ServiceUtil.getReportingService();
        // ReportingServiceImpl.initialize skips the ALM-user check, so enabling does not depend on
        // whether the caller is in SCM mode.
        reportingService.initialize(projectId, rootFolderId);
    }

    /**
     * Delete an application item by preparing the report for deletion.
     */
    public void deleteApplicationItem(Item item, boolean isProjectDeleteContext) {
        // A new helper bean is created on each call. The project-delete flag is passed through
        // unchanged.
        ReportHelperLocal reportHelper = getReportHelperLocal();
        reportHelper.prepareForDeleteReport(item, isProjectDeleteContext);
    }

    /**
     * Delete an application folder.  Only the reporting application folder is accepted.
     *
     * @param folder           the folder that was deleted
     * @param isProjectDelete  true if the folder is being deleted as part of a project delete
     */
    public void deleteApplicationFolder(Folder folder, boolean isProjectDelete) {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey folderId = coreService.getFolderKey(folder);
        // Any folder whose key is not a ReportingAppFolderKey raises SfSystemException with no
        // message. A reporting folder needs no further work here.
        if (!(folderId instanceof ReportingAppFolderKey)) {
            throw new SfSystemException();
        }
    }

    /////////////////////////////////////////////////////////////
    // Private methods
    /////////////////////////////////////////////////////////////

    /**
     * Helper method to return a ReportHelperLocal EJB.
     */
    private ReportHelperLocal getReportHelperLocal() {
        try {
           // CreateException is wrapped in an unchecked SfSystemException so callers need not
           // declare it.
           return ReportHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void copyApplicationItems(ProjectKey oldProjectId, ProjectKey newProjectId) throws
            NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException {
        try {
           // NoSuchObjectException and RBACPermissionDeniedException propagate unchanged. Every
           // other exception, including ObjectAlreadyExistsException, is wrapped in
           // ApplicationTemplatingException. The specific catch clauses must stay ahead of catch
           // (Exception), which would otherwise absorb them.
           getReportHelperLocal().copyApplicationItems(oldProjectId, newProjectId);
        } catch (NoSuchObjectException e) {
            throw e;
        } catch (RBACPermissionDeniedException e) {
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            throw new ApplicationTemplatingException(e);
        } catch (Exception e) {
            throw new ApplicationTemplatingException(e);
        }
    }

}
