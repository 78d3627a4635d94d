/*
 * Declares the in-process client view of the datamart bean: listing, creating, reading, updating
 * and deleting reports and their metrics, linking a metric to a drill-down report, and loading a
 * configuration from a URL. Every method takes a UserSessionKey first and declares
 * InvalidSessionKeyException, so a caller needs a session key before any call. Reports are found
 * by DatamartReportKey or by project ID plus fully qualified name. Metrics are found by
 * DatamartMetricKey and belong to the report whose key is given when they are created or listed.
 * DatamartRemote repeats these signatures with RemoteException added.
 */
package com.jalvinex.sf.server.api.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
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
import javax.ejb.EJBLocalObject;

/**
 * The EJB container implements this interface; clients get an instance from
 * DatamartLocalHome.create() and, being local, see no RemoteException.
 */
public interface DatamartLocal extends EJBLocalObject {

    /**
     * Returns a raw Collection whose element type is not declared, so callers must cast each
     * element.
     */
    Collection getAllSiteWideReports(UserSessionKey sessionKey)
        throws InvalidSessionKeyException;

    /**
     * Like getAllSiteWideReports it takes only the session key, with no project ID to narrow the
     * result.
     */
    Collection getAllProjectWideReports(UserSessionKey sessionKey)
        throws InvalidSessionKeyException;

    /**
     * Creates a report under projectID and returns its data object; relatedInstances is a raw Map
     * whose key and value types are not declared, and the container's CreateException is among the
     * checked failures.
     */
    DatamartReportDO createReport(UserSessionKey sessionKey, String projectID, String label,
                                  String fullyQualifiedName, String description, String reportType, Map relatedInstances)
        throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException,
            InvalidSessionKeyException;

    /**
     * Two overloads: lookup by key or by project ID plus fully qualified name, each declaring only
     * NoSuchObjectException beyond the session failure.
     */
    DatamartReportDO getReport(UserSessionKey sessionKey, DatamartReportKey key)
        throws NoSuchObjectException, InvalidSessionKeyException;

    DatamartReportDO getReport(UserSessionKey sessionKey, String projectID, String fullyQualifiedName)
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes the whole report data object rather than a key and, unlike getReport, also declares
     * VersionMismatchException, ObjectAlreadyExistsException and InvalidNameException.
     */
    DatamartReportDO setReportData(UserSessionKey sessionKey, DatamartReportDO report)
        throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException, InvalidNameException,
            CreateException, InvalidSessionKeyException;

    /**
     * One of only three methods here, with deleteMetric and listMetrics, that declare
     * RBACPermissionDeniedException.
     */
    void deleteReport(UserSessionKey sessionKey, DatamartReportKey reportKey)
        throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException,
            InvalidSessionKeyException;

    /**
     * Creates a metric under the report named by reportKey; drillDowns is a raw Set given at
     * creation, while createDrillDown adds a link to a metric that already exists.
     */
    DatamartMetricDO createMetric(UserSessionKey sessionKey, DatamartReportKey reportKey, String label,
                                  String fullyQualifiedName, String description, String measurement, String chartType,
                                  String format, boolean isLinkedToReport, Map relatedInstances, Set drillDowns)
        throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException,
            InvalidSessionKeyException;

    DatamartMetricDO getMetric(UserSessionKey sessionKey, DatamartMetricKey key)
        throws NoSuchObjectException, InvalidSessionKeyException;

    DatamartMetricDO setMetricData(UserSessionKey sessionKey, DatamartMetricDO metric)
        throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException, InvalidNameException,
            CreateException, InvalidSessionKeyException;

    void deleteMetric(UserSessionKey sessionKey, DatamartMetricKey metricKey)
        throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException,
            InvalidSessionKeyException;

    /**
     * Declares RBACPermissionDeniedException, which getMetric does not, and returns a raw
     * Collection.
     */
    Collection listMetrics(UserSessionKey sessionKey, DatamartReportKey reportKey)
        throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns nothing, so no key or object for the new link comes back to the caller.
     */
    void createDrillDown(UserSessionKey sessionKey, DatamartMetricKey metricKey, DatamartReportKey drillDownReportKey,
                         Map parameters)
        throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException,
            InvalidSessionKeyException;

    /**
     * Declares no checked exception other than InvalidSessionKeyException, so a failed load is not
     * reported through a checked exception.
     */
    void loadsDatamartConfiguration(UserSessionKey sessionKey, URL configurationURL)
        throws InvalidSessionKeyException;
}
