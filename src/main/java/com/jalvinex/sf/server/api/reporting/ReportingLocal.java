package com.jalvinex.sf.server.api.reporting;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.reporting.ArtifactGraphReportList;
import com.jalvinex.sf.server.services.reporting.ReportDO;
import com.jalvinex.sf.server.services.reporting.ReportList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * EJB local interface type for reporting subsystem.
 *
 * @see com.jalvinex.sf.server.api.reporting.ReportingBean
 * @see Reporting
 */
public interface ReportingLocal extends EJBLocalObject {

    /**
     * Create a new report.
     *
     * @param sessionKey Key representing the user's current login session.
     * @param folderPath Path of the folder in which the report should be created.
     * @param title Report title.
     * @param description Report description.
     * @param reportType Report type.
     * @param reportParams Report parameters.
     * @return The new report information
     * @throws InvalidSessionKeyException In case of an invalid user session key
     * @see Reporting#createReport
     */
    ReportDO createReport(UserSessionKey sessionKey, FolderPath folderPath, String title, String description,
            String reportType, Map reportParams)
            throws InvalidSessionKeyException;

    /**
     * Set mutable report data.
     *
     * @param sessionKey Key representing the user's current login session.
     * @param reportData Report data to set.
     * @throws NoSuchObjectException If report does not exist.
     * @throws VersionMismatchException If trying to set wrong version.
     * @throws FieldValueLengthException If trying to set a value for a field that is too long.
     * @throws InvalidSessionKeyException In case of an invalid user session key
     * @see Reporting#setReportData
     */
    void setReportData(UserSessionKey sessionKey, ReportDO reportData)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException, InvalidSessionKeyException;

    /**
     * Get a list of reports in a folder.
     *
     * @param sessionKey Key representing the user's current login session.
     * @param projectPath Path of the project from which to get list of reports.
     * @param folderPath Path of the folder from which to get list of reports.
     * @return a list of reports in a folder.
     * @throws InvalidSessionKeyException In case of an invalid user session key
     * @see Reporting#getReportList
     */
    ReportList getReportList(UserSessionKey sessionKey, ProjectPath projectPath, FolderPath folderPath)
            throws InvalidSessionKeyException;

    /**
     * Delete a report.
     *
     * @param sessionKey Key representing the user's current login session.
     * @param reportPath Path of report to delete.
     * @throws InvalidSessionKeyException In case of an invalid user session key
     * @see Reporting#deleteReport
     */
    void deleteReport(UserSessionKey sessionKey, ItemPath reportPath)
            throws InvalidSessionKeyException;

    /**
     * Get primary data for a report.
     *
     * @param sessionKey Key representing the user's current login session.
     * @param reportPath Path of report from which to get report data.
     * @return Primary data for a specified report.
     * @throws InvalidSessionKeyException In case of an invalid user session key
     * @see Reporting#getReportData
     */
    ReportDO getReportData(UserSessionKey sessionKey, ItemPath reportPath)
            throws InvalidSessionKeyException;

    /**
     * Execute tracker report for the specified filter parameters.
     *
     * @see Reporting#executeTrackerReport
     */
    Map executeTrackerReport(UserSessionKey sessionKey, ProjectKey projectKey,
                String[] folderIds, Map filterMap, boolean useReportedInReleases,
                boolean useFixedInReleases, boolean newArtifacts, boolean editedArtifacts,
                String[] sortColumns, Collection columnFilterValues, boolean allTrackerRows)
                throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Get artifact count for specified query report and select inputs.
     *
     * @see Reporting#executeTrackerArtifactCount
     */
    List executeTrackerArtifactCount(UserSessionKey sessionKey, ProjectKey projectKey,
                                String[] folderIds, Map filterMap,
                                boolean useReportedInReleases, boolean useFixedInReleases,
                                boolean newArtifacts, boolean editedArtifacts, Collection filterValues)
                                throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Execute tracker report graph for the specified filter parameters.
     *
     * @see Reporting#executeTrackerGraphReport
     */
    ArtifactGraphReportList executeTrackerGraphReport(UserSessionKey sessionKey, ProjectKey projectKey,
            String[] folderIds, Filter filter,  boolean useReportedInReleases,
            boolean useFixedInReleases, boolean newArtifacts, boolean editedArtifacts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

}
