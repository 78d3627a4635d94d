/*
 * Declares the server-side operations on datamart reports, the metrics under each report, and
 * drill-down links from a metric to a target report. Every operation takes a UserSessionKey first.
 * Reports are found either by DatamartReportKey or by report name with a project name. Metrics are
 * created and listed under a report key. Updates take a whole data object and declare
 * VersionMismatchException.
 */
package com.jalvinex.sf.server.api.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.datamart.DatamartMetricDO;
import com.jalvinex.sf.server.services.datamart.DatamartReportDO;
import com.jalvinex.sf.server.types.DatamartMetricKey;
import com.jalvinex.sf.server.types.DatamartReportKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;

public interface Datamart {
    /**
     * Returns a raw Collection whose element type the signature does not state, and declares no
     * checked exceptions.
     */
    Collection getAllSiteWideReports(UserSessionKey userSessionKey);

    Collection getAllProjectWideReports(UserSessionKey userSessionKey);

    /**
     * Uses the same four checked exceptions as createMetric and createDrillDown, CreateException
     * among them.
     */
    DatamartReportDO createReport(UserSessionKey userSessionKey,
                                  String reportName, String folderName,
                                  String styleName,
                                  String reportDisplayName, String reportType,
                                  Map initValues) throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException;

    DatamartReportDO getReport(UserSessionKey userSessionKey, DatamartReportKey reportKey) throws NoSuchObjectException;

    /**
     * Looks up by name within a named project instead of by key, and declares the same
     * NoSuchObjectException as the key-based overload.
     */
    DatamartReportDO getReport(UserSessionKey userSessionKey, String reportName, String projectName) throws NoSuchObjectException;

    /**
     * Sends back a whole report object, and adds VersionMismatchException to the exceptions that
     * createReport declares.
     */
    DatamartReportDO setReportData(UserSessionKey userSessionKey, DatamartReportDO datamartReportDO) throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException, InvalidNameException, CreateException;

    /**
     * Deleting declares both a version check and a permission check.
     */
    void deleteReport(UserSessionKey userSessionKey, DatamartReportKey datamartReportKey) throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Creates the metric under an existing report key; drilldownKeys is a raw Set with no stated
     * element type.
     */
    DatamartMetricDO createMetric(UserSessionKey userSessionKey,
                                  DatamartReportKey reportKey,
                                  String name,
                                  String displayName,
                                  String description,
                                  String type,
                                  String method,
                                  String rawHtml,
                                  boolean removeable,
                                  Map initValues,
                                  Set drilldownKeys)
            throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException;

    DatamartMetricDO getMetric(UserSessionKey userSessionKey, DatamartMetricKey datamartMetricKey) throws NoSuchObjectException;

    DatamartMetricDO setMetricData(UserSessionKey userSessionKey, DatamartMetricDO datamartMetricDO) throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException, InvalidNameException, CreateException;

    void deleteMetric(UserSessionKey userSessionKey, DatamartMetricKey datamartMetricKey) throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * The only read method that declares RBACPermissionDeniedException.
     */
    Collection listMetrics(UserSessionKey userSessionKey, DatamartReportKey reportKey) throws RBACPermissionDeniedException, NoSuchObjectException;

    void createDrillDown(UserSessionKey userSessionKey, DatamartMetricKey metricKey, DatamartReportKey targetReportKey, Map drilldownData) throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException;

    /**
     * Reads configuration from a URL, returns nothing and declares no checked exceptions.
     */
    void loadsDatamartConfiguration(UserSessionKey userSessionKey, URL url);
}
