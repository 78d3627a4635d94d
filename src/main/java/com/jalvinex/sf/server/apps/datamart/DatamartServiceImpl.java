package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.DatamartDataSource;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.datamart.DatamartMetricDO;
import com.jalvinex.sf.server.services.datamart.DatamartReportDO;
import com.jalvinex.sf.server.services.datamart.DatamartService;
import com.jalvinex.sf.server.types.DatamartMetricKey;
import com.jalvinex.sf.server.types.DatamartReportKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;

/**
 * DatamartService provides functionality to build charts within the Datamart reports application.
 */
public class DatamartServiceImpl
    extends Service
    implements DatamartService {

    private static final Logger smLogger = Logger.getLogger(DatamartServiceImpl.class);

    /**
     * Created on first use and then kept for the life of this service instance.
     */
    private DatamartHelperLocal mDatamartHelper;

    /**
     * Start the service
     */
    public void start(ServiceMetaData serviceInfo)
        throws SfApplicationException {
        // When datamart is disabled, neither the data source nor any datamart.xml file is loaded.
        if (!isDatamartEnabled()) {
            return;
        }
        try {
            // Call static method to initialize DataSource object
            DatamartDataSource.getDataSource();
        }
        catch (Exception e) {
            // The failure is logged with its cause and startup carries on to load the
            // configuration files.
            smLogger.warn("Datamart data source failed to initialize", e);
            // Datamart metrics and reports won't work, but the service still starts
        }

        // Init reports and metrics
        try {
            // getResources returns every META-INF/datamart.xml the class loader can see, one for
            // each jar or directory that has it. This lets several modules each add reports and
            // metrics.
            Enumeration<URL> resources = getClass().getClassLoader().getResources("META-INF/datamart.xml");
            // Files load in class-loader order. An IOException stops the remaining files and is
            // logged without its cause.
            while (resources.hasMoreElements()) {
                URL resource = resources.nextElement();
                getDatamartHelper().loadsDatamartConfiguration(resource);
            }
        }
        catch (IOException e) {
            smLogger.warn("DatamartManager: unable to bootstrap reports or metrics");
        }
    }

    /**
     * Get the service status
     */
    public String status(ServiceMetaData serviceInfo)
        throws SfApplicationException {
        // The configuration is read on every call, so status shows the current setting, not the
        // one at start.
        return isDatamartEnabled() ? "Datamart Manager service is working normally." : "Datamart service is not enabled.";
    }

    /**
     * Stop the service
     */
    public void stop(ServiceMetaData serviceInfo)
        throws SfApplicationException {
        super.stop(serviceInfo);
    }

    /**
     * This and the other data methods do not check isDatamartEnabled. They reach the helper even
     * when datamart is disabled.
     */
    public void initialize(ProjectKey projectKey, FolderKey rootFolderKey) {
        getDatamartHelper().initialize(projectKey, rootFolderKey);
    }

    /**
     * Gets all the site-wide <code>DatamartReportDO</code> objects.
     */
    public Collection getAllSiteWideReports() {
        return getDatamartHelper().getAllSiteWideReports();
    }

    /**
     * Gets all the project-wide <code>DatamartReportDO</code> objects.
     */
    public Collection getAllProjectWideReports() {
        return getDatamartHelper().getAllProjectWideReports();
    }

    /**
     * Creates a new chart when reporting on specified object type. Chart intervals are specified by the time
     * units argument.
     */
    public DatamartReportDO createReport(
            String objectType, String timeUnit, String label, String description,
            String chartUrl, Map properties)
        throws ObjectAlreadyExistsException, InvalidNameException, CreateException,
            NoSuchObjectException {
        return getDatamartHelper().createReport(
                objectType, timeUnit, label, description, chartUrl, properties);
    }

    /**
     * Returns a <code>DatamartReportDO</code> for the specified report.
     */
    public DatamartReportDO getReport(DatamartReportKey reportKey)
        throws NoSuchObjectException {
        return getDatamartHelper().getReport(reportKey);
    }

    /**
     * Returns a <code>DatamartReportDO</code> for the specified type of object and time units.
     */
    public DatamartReportDO getReport(String objectType, String timeUnit)
        throws NoSuchObjectException {
        return getDatamartHelper().getReport(objectType, timeUnit);
    }

    /**
     * Updates a chart. The chart to update is passed in as an argument as a Data Object.
     */
    public DatamartReportDO setReportData(DatamartReportDO report)
        throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException,
            InvalidNameException, CreateException {
        return getDatamartHelper().setReportData(report);
    }

    /**
     * Deletes the datamart report.
     */
    public void deleteReport(DatamartReportKey reportKey)
        throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException {
        getDatamartHelper().deleteReport(reportKey);
    }

    /**
     * Creates a new metric in the specified parent report.
     */
    public DatamartMetricDO createMetric(DatamartReportKey parentReport, String datamartVersion,
            String label, String metricFamily, String query, String permission, String description, boolean isEnabled,
            Map properties, Set parameters)
        throws ObjectAlreadyExistsException, InvalidNameException,
            CreateException, NoSuchObjectException {
        return getDatamartHelper().createMetric(parentReport, datamartVersion, label, metricFamily, query, permission,
                description, isEnabled, properties, parameters);
    }

    /**
     * Returns a <code>DatamartMetricDO</code> corresponding to the specified <code>DatamartMetricKey</code>.
     */
    public DatamartMetricDO getMetric(DatamartMetricKey metricKey)
        throws NoSuchObjectException {
        return getDatamartHelper().getMetric(metricKey);
    }

    /**
     * Modifies the metric specified the by the <code>metric</code> argument.
     */
    public DatamartMetricDO setMetricData(DatamartMetricDO metric)
        throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException,
            InvalidNameException, CreateException {
        return getDatamartHelper().setMetricData(metric);
    }

    /**
     * Deletes the specified metric from the datamart.
     */
    public void deleteMetric(DatamartMetricKey metricKey)
        throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException {
        getDatamartHelper().deleteMetric(metricKey);
    }

    /**
     * Returns a <code>Collection</code> of <code>DatamartMetricDO</code> objects in a report.
     */
    public Collection listMetrics(DatamartReportKey reportKey)
        throws RBACPermissionDeniedException, NoSuchObjectException {
        return getDatamartHelper().listMetrics(reportKey);
    }

    public void createDrillDown(DatamartMetricKey sourceMetric, DatamartReportKey targetReport,
            Map properties) throws ObjectAlreadyExistsException, InvalidNameException, CreateException,
            NoSuchObjectException {
        getDatamartHelper().createDrillDown(sourceMetric, targetReport, properties);
    }

    public void loadsDatamartConfiguration(URL source) {
        getDatamartHelper().loadsDatamartConfiguration(source);
    }

    /**
     * The helper is created lazily and reused. A CreateException becomes an unchecked
     * SfSystemException, so callers need not declare it.
     */
    private DatamartHelperLocal getDatamartHelper() {
        try {
            if (mDatamartHelper == null) {
                mDatamartHelper = DatamartHelperUtil.localHome().create();
            }
            return mDatamartHelper;
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Read fresh from the configuration service on every call; the value is never cached.
     */
    private boolean isDatamartEnabled() {
        ConfigurationService configService = ServiceUtil.getConfigurationService();
        return configService.getConfiguration().getDatamartEnabled();
    }

}
