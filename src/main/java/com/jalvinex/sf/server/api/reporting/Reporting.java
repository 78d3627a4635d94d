package com.jalvinex.sf.server.api.reporting;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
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

/**
 * EJB business methods for the reporting subsystem.
 * All interface methods are automatically executed within a transaction.
 *
 * @see com.jalvinex.sf.server.services.reporting.ReportingService
 */
public interface Reporting {

    /**
     * Create new report.
     *
     * @param sessionKey Key representing the user's current login session.
     * @param folderPath Path of the folder in which the report should be created.
     * @param title Report title.
     * @param description Report description.
     * @param reportFormat Report format.
     * @param params Report parameters.
     * @return The new report item information.
     *
     * @see com.jalvinex.sf.server.services.reporting.ReportingService#createReport(FolderPath,java.lang.String,java.lang.String,java.lang.String,java.util.Map)
     */
    public ReportDO createReport(
        UserSessionKey sessionKey,
        FolderPath folderPath,
        String title,
        String description,
        String reportFormat,
        Map params);

    /**
     * Sets specified <code>ReportDO</code> data.  Set only mutable
     * <code>ReportDO</code> data.
     *
     * @param sessionKey Key representing the user's current login session.
     * @param reportData Report data to set.
     *
     * @throws NoSuchObjectException
     *     If the given report ID does not identify an existing report.
     * @throws VersionMismatchException
     *     If the given report data version does not match the current version,
     *     indicating that the current version of the report data has been modified
     *     since it was obtained by the caller.
     * @throws FieldValueLengthException
     *     If the value of a field in <code>ReportDO</code> is too long.
     *
     * @see com.jalvinex.sf.server.services.reporting.ReportingService#setReportData(ReportDO)
     */
    public void setReportData(
        UserSessionKey sessionKey, ReportDO reportData)
        throws NoSuchObjectException, VersionMismatchException,
        FieldValueLengthException;

    /**
     * Return list of all reports within folder <code>folderPath</code>,
     * or all reports in project <code>projectPath</code> if <code>folderPath</code> is null.
     *
     * @param sessionKey Key representing the user's current login session.
     * @param projectPath Path of the project from which to get list of reports.
     * @param folderPath Path of the folder from which to get list of reports.
     * @return The list of reports within folder <code>folderPath</code>,
     * or all reports in project <code>projectPath</code> if <code>folderPath</code> is null
     */
    public ReportList getReportList(
        UserSessionKey sessionKey, ProjectPath projectPath, FolderPath folderPath);

    /**
     * Delete specified report.
     *
     * @param sessionKey Key representing the user's current login session.
     * @param reportPath Path of the report to delete.
     */
    public void deleteReport(
        UserSessionKey sessionKey, ItemPath reportPath);

    /**
     * Return specified report data.
     *
     * @param sessionKey Key representing the user's current login session.
     * @param reportPath Path of the report.
     * @return Report data
     */
    public ReportDO getReportData(
        UserSessionKey sessionKey, ItemPath reportPath);

    /**
     * Execute query for retrieving query report data to display in tracker report.
     *
     * @param sessionKey Key representing the user's current login session.
     * @param projectKey Unique key identifying the project containing the query report.
     * @param folderIds Array of String ids of the folders containing the query report.
     * @param filterMap Map of filters to apply to the query report data.
     * @param useReportedInReleases If <code>true</code>, then include "Reported Releases" custom field
     *    (if available) in the query report data.
     * @param useFixedInReleases If <code>true</code>, then include "Fixed Releases" custom field
     *    (if available) in the query report data.
     * @param newArtifacts If <code>true</code>, return only new artifacts.
     * @param editedArtifacts If <code>true</code>, return only recently edited artifacts.
     * @param sortColumns Specification for sorting the report data.
     * @param columnFilterValues Collection of values used to filter the report data.
     * @param allTrackerRows If <code>true</code>, return all rows in the tracker.
     * @return Map containing the report data rows.
     * @throws RBACPermissionDeniedException If the user does not have permission to perform the requested action.
     * @throws SearchQuerySyntaxException If the query is not properly formed.
     */
    public Map executeTrackerReport(
        UserSessionKey sessionKey,
        ProjectKey projectKey,
        String[] folderIds,
        Map filterMap,
        boolean useReportedInReleases,
        boolean useFixedInReleases,
        boolean newArtifacts,
        boolean editedArtifacts,
        String[] sortColumns,
        Collection columnFilterValues,
        boolean allTrackerRows)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Return List of counts of artifacts by fields for specified artifacts grouped by field name.
     *
     * @param sessionKey Key representing the user's current login session.
     * @param projectKey Unique key identifying the project containing the query report.
     * @param folderIds Array of String ids of the folders containing the query report.
     * @param filterMap Map of filters to apply to the query report data.
     * @param useReportedInReleases If <code>true</code>, then include "Reported Releases" custom field
     *    (if available) in the Query report data.
     * @param useFixedInReleases If <code>true</code>, then include "Fixed Releases" custom field
     *    (if available) in the Query report data.
     * @param newArtifacts If <code>true</code>, return only new artifacts.
     * @param editedArtifacts If <code>true</code>, return only recently edited artifacts.
     * @param columnFilterValues Collection of values used to filter the report data.
     * @return List of counts of artifacts by fields for given artifacts grouped by field name.
     * @throws RBACPermissionDeniedException If the user does not have permission to perform the requested action.
     * @throws SearchQuerySyntaxException If the query is not properly formed.
     */
    public List executeTrackerArtifactCount(
        UserSessionKey sessionKey,
        ProjectKey projectKey,
        String[] folderIds,
        Map filterMap,
        boolean useReportedInReleases,
        boolean useFixedInReleases,
        boolean newArtifacts,
        boolean editedArtifacts,
        Collection columnFilterValues)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Execute query for retrieving query report graph data.
     *
     * @param sessionKey Key representing the user's current login session.
     * @param projectKey Unique key identifying the project containing the query report.
     * @param folderIds Array of String ids of the folders containing the query report.
     * @param filter Filter to apply to the query report data.
     * @param useReportedInReleases If <code>true</code>, then include "Reported Releases" custom field
     *        (if available) in the query report data.
     * @param useFixedInReleases If <code>true</code>, then include "Fixed Releases" custom field
     *        (if available) in the query report data.
     * @param newArtifacts If <code>true</code>, return only new artifacts.
     * @param editedArtifacts If <code>true</code>, return only recently edited artifacts.
     * @return Query report graph data.
     * @throws RBACPermissionDeniedException If the user does not have permission to perform the requested action.
     * @throws SearchQuerySyntaxException If the query is not properly formed.
     */
    public ArtifactGraphReportList executeTrackerGraphReport(
        UserSessionKey sessionKey,
        ProjectKey projectKey,
        String[] folderIds,
        Filter filter,
        boolean useReportedInReleases,
        boolean useFixedInReleases,
        boolean newArtifacts,
        boolean editedArtifacts)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException;

}
