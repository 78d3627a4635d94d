package com.jalvinex.sf.server.api.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.datamart.DatamartMetricDO;
import com.jalvinex.sf.server.services.datamart.DatamartReportDO;
import com.jalvinex.sf.server.services.datamart.DatamartService;
import com.jalvinex.sf.server.types.DatamartMetricKey;
import com.jalvinex.sf.server.types.DatamartReportKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean delegating datamart operations to the DatamartService
 */

public abstract class DatamartBean
    implements SessionBean {

    /**
     * The EJB container supplies this context through setSessionContext. Every catch block below
     * calls setRollbackOnly on it, so no business method may run before it is assigned.
     */
    private SessionContext mSessionContext;

    /**
     * One static logger serves all instances. Expected domain failures go to debug, and
     * RuntimeExceptions go to warn, so the log level shows which kind of failure occurred.
     */
    private static Logger smLogger = Logger.getLogger(DatamartBean.class);

    /**
     * The container calls this before any business method. The stored context is the only way
     * these methods can mark the current transaction for rollback.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        mSessionContext = sessionContext;
    }

    // Reports
    //

    /**
     * Get all the site wide DatamartReportDO objects
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @return                       collection datamart report DOs
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public Collection getAllSiteWideReports(UserSessionKey sessionKey) throws InvalidSessionKeyException {

        // This stays false until checkAndSetTransactionContext returns. If that call or an earlier
        // lookup throws, the finally block leaves the transaction context alone.
        boolean localContextSet = false;
        // This starts as null so the finally block can tell whether the core service lookup got
        // far enough to be used. If ServiceManager.getService fails first, coreSvc is still null
        // and clearTransactionContext is skipped.
        CoreService coreSvc = null;

        try {
            // The service is found by its registered name and cast. A wrong name or a service of
            // another type fails here, before any transaction context is set. Either failure is a
            // RuntimeException and goes through the rollback path below.
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            // The core service is fetched after the datamart service, so a failure in the first
            // lookup never reaches this line. In that case the finally block sees coreSvc as null.
            coreSvc = ServiceUtil.getCoreService();
            // The returned flag decides whether this call clears the transaction context in
            // finally. When it is false, the context is left as it was found.
            // InvalidSessionKeyException has no catch clause of its own in this method.
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);

            // The service call runs while the transaction context is set. The finally block runs
            // only after this return value has been computed, so the clear cannot affect the
            // result.
            return svc.getAllSiteWideReports();
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in getAllSiteWideReports", t);
            // A checked exception does not make the container roll back by itself, so the rollback
            // is requested explicitly before rethrowing. The exception is rethrown unchanged so
            // callers see the original type.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in getAllSiteWideReports", t);
            // Any RuntimeException from either lookup, the context check or the service call ends
            // here. The transaction is marked for rollback, and the same instance is rethrown
            // after being logged at warn.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            // Both conditions are needed. coreSvc is null if the lookup failed, and
            // localContextSet is false if this call did not set the context. This runs on normal
            // return and on every rethrow.
            if (coreSvc != null && localContextSet) {
                // This clears only the context this method set, so a context that was already
                // present on entry stays in place.
                coreSvc.clearTransactionContext();
            }
        }
    }

    /**
     * Get all the project wide DatamartReportDO objects
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @return                       collection datamart report DOs
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public Collection getAllProjectWideReports(UserSessionKey sessionKey) throws InvalidSessionKeyException {

        // This uses the same lookup, context and cleanup sequence as getAllSiteWideReports. The
        // flag and the null check guard the finally block in the same way.
        boolean localContextSet = false;
        CoreService coreSvc = null;

        try {
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            coreSvc = ServiceUtil.getCoreService();
            // The flag returned here controls the clear in finally. An exception thrown here
            // leaves it false.
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);

            // This returns whatever collection the service produces. No copy is made here, and
            // nothing is done here for an empty or null result.
            return svc.getAllProjectWideReports();
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in getAllProjectWideReports", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in getAllProjectWideReports", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreSvc != null && localContextSet) {
                coreSvc.clearTransactionContext();
            }
        }
    }

    /**
     * Create a new Report
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @param objectType             The object type this report belongs to
     * @param timeUnit               The time unit for this report
     * @param label                  The title of this report
     * @param description            A description for this report
     * @param chartUrl               The URL for the chart image
     * @param properties             Any other properties
     * @return the created datamart report DO
     * @throws ObjectAlreadyExistsException
     *                               if the report already exists
     * @throws InvalidNameException  if the report label is invalid
     * @throws CreateException       thrown for unspecified error
     * @throws NoSuchObjectException if the parent does not exist
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public DatamartReportDO createReport(UserSessionKey sessionKey,
                                         String objectType,
                                         String timeUnit,
                                         String label,
                                         String description,
                                         String chartUrl,
                                         Map properties)
            throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException, InvalidSessionKeyException {

        // This method follows the same context protocol. Each checked failure from the service is
        // logged at debug, marked for rollback and rethrown as is.
        boolean localContextSet = false;
        CoreService coreSvc = null;

        try {
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            coreSvc = ServiceUtil.getCoreService();
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);

            // All arguments, including properties, go to the service unchanged. Any validation of
            // label, objectType or timeUnit is left to the service.
            return svc.createReport(objectType, timeUnit, label, description, chartUrl, properties);
        }
        catch (ObjectAlreadyExistsException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createReport", t);
            // This marks for rollback so a partly created report is not committed when a duplicate
            // is reported.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidNameException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createReport", t);
            // An invalid label also rolls back, so no partial create survives it.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (CreateException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createReport", t);
            // CreateException is an application exception in EJB. Without this explicit mark the
            // container would commit whatever work had already been done.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (NoSuchObjectException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createReport", t);
            // A missing parent also rolls back any work done earlier in the same transaction.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createReport", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in createReport", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreSvc != null && localContextSet) {
                coreSvc.clearTransactionContext();
            }
        }
    }

    /**
     * Retrives a report
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @param reportKey              key of the report
     * @return datamart report DO
     * @throws NoSuchObjectException if the report id is invalid
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public DatamartReportDO getReport(UserSessionKey sessionKey, DatamartReportKey reportKey)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // This uses the same context protocol as the other methods. The result is fetched by key
        // while the context is set.
        boolean localContextSet = false;
        CoreService coreSvc = null;

        try {
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            coreSvc = ServiceUtil.getCoreService();
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);

            // A key with no matching report surfaces as NoSuchObjectException, caught below.
            return svc.getReport(reportKey);
        }
        catch (NoSuchObjectException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in getReport", t);
            // This read-only lookup still marks the transaction for rollback when it fails. An
            // enclosing transaction that joins this one is therefore rolled back too.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in getReport", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in getReport", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreSvc != null && localContextSet) {
                coreSvc.clearTransactionContext();
            }
        }
    }

    /**
     * Retrives a report
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @param objectType             Type of object tied to the report
     * @param timeUnit               Time unit for the report
     * @return datamart report DO
     * @throws NoSuchObjectException if the report is not found
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public DatamartReportDO getReport(UserSessionKey sessionKey, String objectType, String timeUnit)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // This overload finds a report by objectType and timeUnit instead of by key. The context
        // handling is the same.
        boolean localContextSet = false;
        CoreService coreSvc = null;

        try {
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            coreSvc = ServiceUtil.getCoreService();
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);

            // Both strings go to the service unchanged. If no report matches the pair, the result
            // is NoSuchObjectException.
            return svc.getReport(objectType, timeUnit);
        }
        catch (NoSuchObjectException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in getReport", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in getReport", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in getReport", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreSvc != null && localContextSet) {
                coreSvc.clearTransactionContext();
            }
        }
    }

    /**
     * Updates a report
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @param report                 datamart report DO
     * @return the updated datamart report DO
     * @throws NoSuchObjectException if the report id is invalid
     * @throws VersionMismatchException
     *                               if the report was edited by another user
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public DatamartReportDO setReportData(UserSessionKey sessionKey, DatamartReportDO report)
            throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException, InvalidNameException, CreateException, InvalidSessionKeyException {

        // Updates follow the same pattern, with more checked exceptions each marked for rollback.
        boolean localContextSet = false;
        CoreService coreSvc = null;

        try {
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            coreSvc = ServiceUtil.getCoreService();
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);

            // The whole DO goes to the service. Version checks against the stored report happen
            // there and surface as VersionMismatchException.
            return svc.setReportData(report);
        }
        catch (NoSuchObjectException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in setReportData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (VersionMismatchException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in setReportData", t);
            // A stale report is not saved, and any work already done in this transaction is rolled
            // back.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (ObjectAlreadyExistsException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in setReportData", t);
            // ObjectAlreadyExistsException can occur on update, for example when the new values
            // clash with another report. The transaction is rolled back.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidNameException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in setReportData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (CreateException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in setReportData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in setReportData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in setReportData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreSvc != null && localContextSet) {
                coreSvc.clearTransactionContext();
            }
        }
    }

    /**
     * Deletes a Datamart Report object
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @param reportKey              report key
     * @throws VersionMismatchException
     *                               if the report is stale
     * @throws RBACPermissionDeniedException
     *                               if the user does not have the required permissions
     * @throws NoSuchObjectException if the report cannot be found
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public void deleteReport(UserSessionKey sessionKey, DatamartReportKey reportKey)
            throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException {
        // The delete has no return value. A failure still rolls back, and the finally block still
        // clears the context this call set.
        boolean localContextSet = false;
        CoreService coreSvc = null;

        try {
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            coreSvc = ServiceUtil.getCoreService();
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);
            // Permission and staleness failures come from this call. The context must already be
            // set so that the permission check has a session to judge.
            svc.deleteReport(reportKey);
        }
        catch (VersionMismatchException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in deleteReport", t);
            // A stale delete rolls back so nothing is removed.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RBACPermissionDeniedException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in deleteReport", t);
            // A permission denial is logged only at debug. It is an expected outcome, but it still
            // marks the transaction for rollback.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (NoSuchObjectException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in deleteReport", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in deleteReport", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in deleteReport", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreSvc != null && localContextSet) {
                coreSvc.clearTransactionContext();
            }
        }
    }

    /**
     * Creates a Datamart Metric object
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @param parentReport           key of the report
     * @param datamartVersion        datamart version
     * @param label                  metric label
     * @param metricFamily           family of the metric
     * @param query                  The query string of this metric
     * @param permission             The required permission for the user to view this metric
     * @param description            The human readable description for this metric
     * @param isEnabled              Whether this metric is enabled
     * @param properties             Any extra properties
     * @param parameters             parameters
     * @return metric DO
     * @throws ObjectAlreadyExistsException
     *                               if the metric already exists
     * @throws InvalidNameException  if the metric label is invalid
     * @throws CreateException       if this is an internal persistence error
     * @throws NoSuchObjectException if the specified report can't be found
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public DatamartMetricDO createMetric(UserSessionKey sessionKey,
                                         DatamartReportKey parentReport,
                                         String datamartVersion,
                                         String label,
                                         String metricFamily,
                                         String query,
                                         String permission,
                                         String description,
                                         boolean isEnabled,
                                         Map properties,
                                         Set parameters)
            throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException, InvalidSessionKeyException {

        // Metric creation uses the same context protocol as createReport.
        boolean localContextSet = false;
        CoreService coreSvc = null;

        try {
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            coreSvc = ServiceUtil.getCoreService();
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);

            // Every argument passes through unchanged. isEnabled is a primitive, so it cannot be
            // null, while properties and parameters can be.
            return svc.createMetric(parentReport, datamartVersion, label, metricFamily, query, permission, description, isEnabled, properties, parameters);
        }
        catch (ObjectAlreadyExistsException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createMetric", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidNameException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createMetric", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (CreateException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createMetric", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (NoSuchObjectException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createMetric", t);
            // A missing parent report rolls back the create, so no orphan metric is kept.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createMetric", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in createMetric", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreSvc != null && localContextSet) {
                coreSvc.clearTransactionContext();
            }
        }
    }

    /**
     * Retrieves the metric DO
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @param metricKey              metric key
     * @return metric DO
     * @throws NoSuchObjectException if the metric can't be found
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public DatamartMetricDO getMetric(UserSessionKey sessionKey, DatamartMetricKey metricKey)
            throws NoSuchObjectException, InvalidSessionKeyException {

        // Metric lookup by key uses the same context handling as getReport.
        boolean localContextSet = false;
        CoreService coreSvc = null;

        try {
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            coreSvc = ServiceUtil.getCoreService();
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);

            // A key with no metric results in NoSuchObjectException below.
            return svc.getMetric(metricKey);
        }
        catch (NoSuchObjectException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in getMetric", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in getMetric", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in getMetric", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreSvc != null && localContextSet) {
                coreSvc.clearTransactionContext();
            }
        }
    }

    /**
     * Changes the contents of a metric
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @param metric                 metric DO
     * @return the updated metric DO
     * @throws NoSuchObjectException if the metric can't be found
     * @throws VersionMismatchException
     *                               if the supplied metric DO is out of date
     * @throws ObjectAlreadyExistsException
     *                               if the metric's label conflicts with another
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public DatamartMetricDO setMetricData(UserSessionKey sessionKey, DatamartMetricDO metric)
            throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException, InvalidNameException, CreateException, InvalidSessionKeyException {

        // Metric update mirrors setReportData, with the same set of checked exceptions.
        boolean localContextSet = false;
        CoreService coreSvc = null;

        try {
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            coreSvc = ServiceUtil.getCoreService();
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);

            // The service detects a stale DO and signals it with VersionMismatchException.
            return svc.setMetricData(metric);
        }
        catch (NoSuchObjectException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in setMetricData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (VersionMismatchException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in setMetricData", t);
            // An out-of-date metric DO is not saved, and the transaction is rolled back.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (ObjectAlreadyExistsException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in setMetricData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidNameException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in setMetricData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (CreateException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in setMetricData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in setMetricData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in setMetricData", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreSvc != null && localContextSet) {
                coreSvc.clearTransactionContext();
            }
        }
    }

    /**
     * Deletes a metric
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @param metricKey              metric key
     * @throws NoSuchObjectException if the metric can't be found
     * @throws VersionMismatchException
     *                               if the metric is out of date
     * @throws RBACPermissionDeniedException
     *                               if the user does not have the required permissions
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public void deleteMetric(UserSessionKey sessionKey, DatamartMetricKey metricKey)
            throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException {
        // Metric delete mirrors deleteReport in its exceptions and cleanup.
        boolean localContextSet = false;
        CoreService coreSvc = null;

        try {
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            coreSvc = ServiceUtil.getCoreService();
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);
            // Permission and version failures come from this call while the context is set.
            svc.deleteMetric(metricKey);
        }
        catch (VersionMismatchException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in deleteMetric", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RBACPermissionDeniedException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in deleteMetric", t);
            // A permission denial marks the rollback and is rethrown unchanged.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (NoSuchObjectException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in deleteMetric", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in deleteMetric", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in deleteMetric", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreSvc != null && localContextSet) {
                coreSvc.clearTransactionContext();
            }
        }
    }

    // Relationships
    //

    /**
     * Retrieves the metrics for a report
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @param reportKey              report key
     * @return collection of metric dos
     * @throws RBACPermissionDeniedException
     *                               if the user does not have the required permissions
     * @throws NoSuchObjectException if the specified report can't be found
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public Collection listMetrics(UserSessionKey sessionKey, DatamartReportKey reportKey)
            throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException {

        // Listing uses the same context protocol. Even a read that fails marks the transaction for
        // rollback.
        boolean localContextSet = false;
        CoreService coreSvc = null;

        try {
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            coreSvc = ServiceUtil.getCoreService();
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);

            // The collection is returned as the service built it. Permission checks on the report
            // happen inside this call.
            return svc.listMetrics(reportKey);
        }
        catch (RBACPermissionDeniedException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in listMetrics", t);
            // A caller without permission gets RBACPermissionDeniedException unchanged, and the
            // transaction is rolled back.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (NoSuchObjectException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in listMetrics", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in listMetrics", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in listMetrics", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreSvc != null && localContextSet) {
                coreSvc.clearTransactionContext();
            }
        }
    }

    /**
     * Creates a path between a metric and a report
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @param sourceMetric           The source metric that drills into the target report
     * @param targetReport           The target report
     * @param properties             Any extra properties
     * @throws ObjectAlreadyExistsException
     *                               if the drill down already exists
     * @throws NoSuchObjectException if the specified source metric can't be found
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public void createDrillDown(UserSessionKey sessionKey, DatamartMetricKey sourceMetric, DatamartReportKey targetReport, Map properties)
            throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException, InvalidSessionKeyException {
        // Linking a metric to a target report follows the same protocol.
        boolean localContextSet = false;
        CoreService coreSvc = null;

        try {
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            coreSvc = ServiceUtil.getCoreService();
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);
            // Both keys and properties are passed unchanged. A duplicate link surfaces as
            // ObjectAlreadyExistsException.
            svc.createDrillDown(sourceMetric, targetReport, properties);
        }
        catch (ObjectAlreadyExistsException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createDrillDown", t);
            // A duplicate link rolls back, so no partial link data remains.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidNameException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createDrillDown", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (CreateException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createDrillDown", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (NoSuchObjectException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createDrillDown", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in createDrillDown", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in createDrillDown", t);
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            if (coreSvc != null && localContextSet) {
                coreSvc.clearTransactionContext();
            }
        }
    }

    // Configuration
    //

    /**
     * Loads a datamart configuration from the given source.
     *
     * @param sessionKey Contains the id of the authenticated session making the request
     * @param source                 URL of the configuration source
     * @throws InvalidSessionKeyException
     *                               if the user's session is not found or expired
     */
    public void loadsDatamartConfiguration(UserSessionKey sessionKey, URL source) throws InvalidSessionKeyException {
        // Configuration loading declares only InvalidSessionKeyException. Other failures reach the
        // caller as runtime exceptions.
        boolean localContextSet = false;
        CoreService coreSvc = null;

        try {
            DatamartService svc = (DatamartService) ServiceManager.getService("DatamartService");
            coreSvc = ServiceUtil.getCoreService();
            localContextSet = coreSvc.checkAndSetTransactionContext(sessionKey);
            // The URL is passed unchanged to the service, which reads it. A failure while loading
            // rolls back the transaction through the catch blocks below.
            svc.loadsDatamartConfiguration(source);
        }
        catch (InvalidPathException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.debug("Exception in loadsDatamartConfiguration", t);
            // Catch clauses are tried in order. This one logs at debug, and the RuntimeException
            // clause below logs at warn.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        catch (RuntimeException t) {
            //
            // Catch the possible exception types at this level and log message
            //
            smLogger.warn("RuntimeException in loadsDatamartConfiguration", t);
            // This marks for rollback so a configuration that failed part way through loading is
            // not committed.
            mSessionContext.setRollbackOnly();
            throw t;
        }
        finally {
            // Cleanup here matches the other methods. The context is cleared only when this call
            // set it.
            if (coreSvc != null && localContextSet) {
                coreSvc.clearTransactionContext();
            }
        }
    }
}
