/*
 * Implements the reporting service mostly by delegation. Creating, updating and reading reports go
 * to a ReportHelperLocal session bean that is created lazily. Report lists and tracker reports go
 * to static query classes, and deletion goes through the core service. Each report operation
 * except initialize first calls verifyALMUser, which rejects users in SCM mode with
 * SfSystemException; initialize gets the helper without that check. A static status string is set
 * by start and stop and returned by status.
 */
package com.jalvinex.sf.server.apps.reporting;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.reporting.ArtifactGraphReportList;
import com.jalvinex.sf.server.services.reporting.ArtifactReportList;
import com.jalvinex.sf.server.services.reporting.ReportDO;
import com.jalvinex.sf.server.services.reporting.ReportList;
import com.jalvinex.sf.server.services.reporting.ReportingService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReportKey;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;

/** Service for creating, reading, deleting and executing reports. */
public class ReportingServiceImpl extends Service implements ReportingService {
    /**
     * Static, so all instances share it; start and stop overwrite it and status returns it,
     * beginning with "Not started" until start runs.
     */
    private static String smServiceStatus = "Not started";
    /**
     * Per-instance cache of the helper bean, filled on first use by getReportHelper and reused
     * afterwards.
     */
    private ReportHelperLocal mReportHelper = null;
    
    /**
     * getReportHelper runs the ALM check before the helper creates the report.
     */
    public ReportDO createReport(FolderPath folderPath, String title, String description, String reportType, Map reportParams) {
        return getReportHelper().createReport(folderPath, title, description, reportType, reportParams);
    }

    /**
     * Exceptions thrown by the helper reach the caller unchanged.
     */
    public void setReportData(ReportDO reportData) throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException {
        getReportHelper().setReportData(reportData);
    }

    /**
     * Gets the list of reports in the given project folder.
     */
    public ReportList getReportList(ProjectPath projectPath, FolderPath folderPath) {
        // The check comes first, so a user in SCM mode never runs the list query.
        verifyALMUser();
        return ReportListQuery.executeReportListQuery(projectPath, folderPath);
    }

    /**
     * Deletes the report with the specified path.
     */
    public void deleteReport(ItemPath reportPath) {
        verifyALMUser();
        CoreService coreService = ServiceUtil.getCoreService();

        // The path is resolved to a key because deleteItem takes a key.
        ItemKey reportId = coreService.getItemKey(reportPath);
        try {
            coreService.deleteItem(reportId);
        } catch (NoSuchObjectException e) {
            // A missing item is rethrown as the unchecked SfSystemException, so this method
            // declares no checked exception.
            throw new SfSystemException(e);
        }
    }

    /**
     * Unlike the ReportKey overload, this one declares no NoSuchObjectException; both go through
     * the ALM check in getReportHelper.
     */
    public ReportDO getReportData(ItemPath reportPath) {
        return getReportHelper().getReportData(reportPath);
    }

    /**
     * Gets the data of the report with the given key.
     */
    public ReportDO getReportData(ReportKey reportId) throws NoSuchObjectException {
        // NoSuchObjectException from the helper propagates to the caller unchanged.
        return getReportHelper().getReportData(reportId);
    }

    public Map<String, ArtifactReportList> executeTrackerReport(ProjectKey projectId,
                                                String[] filterFolderIds,
                                                Map filterFieldMap,
                                                boolean filterOnReleaseReported,
                                                boolean filterOnReleaseFixed,
                                                boolean filterOnNewArtifacts,
                                                boolean filterOnEditedArtifacts,
                                                String[] sortColumns, Collection displayFields, boolean allTrackerRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        verifyALMUser();
        // All filter and display arguments pass unchanged to TrackerReportQuery; this method adds
        // only the ALM check.
        return TrackerReportQuery.executeTrackerReport(projectId, filterFolderIds, filterFieldMap, filterOnReleaseReported,
                filterOnReleaseFixed, filterOnNewArtifacts, filterOnEditedArtifacts, sortColumns, displayFields,allTrackerRows);

    }

    public List executeTrackerArtifactCount(ProjectKey projectId,
                                                            String[] filterFolderIds,
                                                            Map filterFieldMap,
                                                            boolean filterOnReleaseReported,
                                                            boolean filterOnReleaseFixed,
                                                            boolean filterOnNewArtifacts,
                                                            boolean filterOnEditedArtifacts,Collection displayFields)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        verifyALMUser();
        // Takes the same filters as executeTrackerReport but no sort columns or allTrackerRows
        // flag, and returns the count list from TrackerReportQuery.
        return TrackerReportQuery.getTrackerArtifactsCountList(projectId, filterFolderIds, filterFieldMap, filterOnReleaseReported,
                filterOnReleaseFixed, filterOnNewArtifacts, filterOnEditedArtifacts,displayFields);

    }
    
    public ArtifactGraphReportList executeTrackerGraphReport(ProjectKey projectId,
                                                String[] filterFolderIds,
                                                Filter filter,
                                                boolean filterOnReleaseReported,
                                                boolean filterOnReleaseFixed,
                                                boolean filterOnNewArtifacts,
                                                boolean filterOnEditedArtifacts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        verifyALMUser();
        // Takes a Filter object instead of a field map and returns the graph data built by
        // TrackerReportQuery.
        return TrackerReportQuery.executeTrackerGraphReport(projectId, filterFolderIds, filter, filterOnReleaseReported,
                filterOnReleaseFixed, filterOnNewArtifacts, filterOnEditedArtifacts);
    }

    /**
     * Initialize the reporting application when it is first enabled on a project.
     *
     * @param projectKey  the ID of the project the application was enabled on
     * @param rootFolderKey  the ID of the folder that was created for the reporting application
     */
    public void initialize(ProjectKey projectKey, FolderKey rootFolderKey) {
        // Passing false skips verifyALMUser, so setting up the reporting folder on a project does
        // not depend on the current user's mode.
        ReportHelperLocal helper = getReportHelper(false);
        helper.initialize(projectKey, rootFolderKey);
    }

    /**
     * serviceInfo is not read; start only records the running status.
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        smServiceStatus = "Service running";
    }

    /**
     * Returns the current status of the service.
     */
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        return smServiceStatus;
    }

    /**
     * Only the status string changes; the cached helper is kept.
     */
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        smServiceStatus = "Service stopped";
    }

    private ReportHelperLocal getReportHelper() {
        return getReportHelper(true);
    }
    
    /**
     * When checkForALM is true, a rejected user gets an exception before any helper is created or
     * returned.
     */
    private ReportHelperLocal getReportHelper(boolean checkForALM) {
        if (checkForALM) {
            verifyALMUser();
        }
        try {
            // Created once per instance; if create throws, the field stays null and the next call
            // tries again.
            if (mReportHelper == null) {
                mReportHelper = ReportHelperUtil.localHome().create();
            }
            return mReportHelper;
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
    
    private void verifyALMUser() {
        AccessControlService acs = ServiceUtil.getAccessControlService();
        // Users that the access-control service reports as in SCM mode are rejected with an
        // unchecked SfSystemException; all others pass with no further check here.
        if (acs.isUserInScmMode()) {
            throw new SfSystemException("User must be an ALM user");
        }
    }
}
