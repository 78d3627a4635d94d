/*
 * Declares the remote client view of the datamart bean, with the same operations and parameter
 * lists as DatamartLocal and RemoteException added to every method. Every method takes a
 * UserSessionKey first and declares InvalidSessionKeyException, so a session key is needed before
 * any call. Instances come from DatamartRemoteHome.create(). Reports and metrics are named by
 * their key types, and report lookup also works by project ID plus fully qualified name.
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
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;

/**
 * Extends EJBObject, so the container supplies the implementation and every call goes through RMI;
 * each method therefore declares RemoteException alongside its own failures.
 */
public interface DatamartRemote extends EJBObject {

    /**
     * Both report listings return a raw Collection whose element type is not declared, so callers
     * must cast each element.
     */
    Collection getAllSiteWideReports(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    Collection getAllProjectWideReports(UserSessionKey sessionKey)
        throws InvalidSessionKeyException, RemoteException;

    /**
     * Arguments such as the raw relatedInstances Map travel through RMI, so their contents must be
     * serializable for the call to succeed.
     */
    DatamartReportDO createReport(UserSessionKey sessionKey, String projectID, String label,
                                  String fullyQualifiedName, String description, String reportType, Map relatedInstances)
        throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Overloaded like the local view: by DatamartReportKey, or by project ID and fully qualified
     * name.
     */
    DatamartReportDO getReport(UserSessionKey sessionKey, DatamartReportKey key)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    DatamartReportDO getReport(UserSessionKey sessionKey, String projectID, String fullyQualifiedName)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Sends the whole report data object back and may fail with VersionMismatchException as well
     * as naming and creation errors.
     */
    DatamartReportDO setReportData(UserSessionKey sessionKey, DatamartReportDO report)
        throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException, InvalidNameException,
            CreateException, InvalidSessionKeyException, RemoteException;

    /**
     * Along with deleteMetric and listMetrics, declares RBACPermissionDeniedException; the create
     * and update methods do not.
     */
    void deleteReport(UserSessionKey sessionKey, DatamartReportKey reportKey)
        throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Creates a metric under reportKey; the raw drillDowns Set is passed at creation, and the
     * isLinkedToReport flag is passed in as given.
     */
    DatamartMetricDO createMetric(UserSessionKey sessionKey, DatamartReportKey reportKey, String label,
                                  String fullyQualifiedName, String description, String measurement, String chartType,
                                  String format, boolean isLinkedToReport, Map relatedInstances, Set drillDowns)
        throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    DatamartMetricDO getMetric(UserSessionKey sessionKey, DatamartMetricKey key)
        throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    DatamartMetricDO setMetricData(UserSessionKey sessionKey, DatamartMetricDO metric)
        throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException, InvalidNameException,
            CreateException, InvalidSessionKeyException, RemoteException;

    void deleteMetric(UserSessionKey sessionKey, DatamartMetricKey metricKey)
        throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Returns the metrics of one report as a raw Collection and can be refused with
     * RBACPermissionDeniedException.
     */
    Collection listMetrics(UserSessionKey sessionKey, DatamartReportKey reportKey)
        throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Links an existing metric to a drill-down report with a raw parameters Map and returns
     * nothing.
     */
    void createDrillDown(UserSessionKey sessionKey, DatamartMetricKey metricKey, DatamartReportKey drillDownReportKey,
                         Map parameters)
        throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Besides RemoteException, declares only InvalidSessionKeyException, so a failed load is not
     * reported through a checked exception.
     */
    void loadsDatamartConfiguration(UserSessionKey sessionKey, URL configurationURL)
        throws InvalidSessionKeyException, RemoteException;
}
