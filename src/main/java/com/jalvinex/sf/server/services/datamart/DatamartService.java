/*
 * Declares the Datamart operations registered under SERVICE_NAME, which cover three nested kinds
 * of object. A report is created from a name, title, description, base FROM table, SELECT
 * expression and criteria map. It can then be fetched by DatamartReportKey or by report and
 * project name, updated with setReportData and removed with deleteReport. Metrics belong to a
 * report key and are listed per report, and drill-downs belong to a metric key and point to
 * another report through a column-name map. Collections, maps and sets are raw types, so their
 * element types are known only from the Javadoc.
 */
package com.jalvinex.sf.server.services.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.types.DatamartMetricKey;
import com.jalvinex.sf.server.types.DatamartReportKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

import java.net.URL;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;

/**
 * Use the DatamartService to create, modify, and remove Datamart Reports.
 */
public interface DatamartService {

    /**
     * The name under which the service is registered with the <code>ServiceLocator</code>.
     */
    String SERVICE_NAME = "DatamartService";

    /**
     * Takes the project key and the application folder key. It is separate from the
     * ServiceMetaData initialize and deinitialize pair declared at the end of the interface, and
     * unlike that pair it declares no checked exception.
     */
    void initialize(ProjectKey projectKey, FolderKey applicationFolderKey);

    /**
     * List the sitewide DatamartReportDOs.
     *
     * @return a collection of DatamartReportDOs
     */
    Collection getAllSiteWideReports();

    /**
     * List the project-wide DatamartReportDOs.
     *
     * @return a collection of DatamartReportDOs
     */
    Collection getAllProjectWideReports();

    /**
     * Create a new DatamartReport.
     *
     * @param reportName        the report name
     * @param reportTitle       the report title
     * @param reportDescription the report description
     * @param baseTable         the table to use as the FROM table
     * @param selectExpression  the SELECT expression e.g. "count(status_id),effort,category_id"
     * @param criteriaList      the criteria that limits the result
     * @return the newly created datamart report.
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     * @throws CreateException
     * @throws NoSuchObjectException
     */
    DatamartReportDO createReport(String reportName, String reportTitle, String reportDescription, String baseTable,
                                  String selectExpression, Map criteriaList)
            throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException;


    /**
     * Get the DatamartReport represented by the DatamartReportKey.
     *
     * @param key the key to the DatamartReport
     * @return DatamartReport The DatamartReport
     * @throws NoSuchObjectException
     */
    DatamartReportDO getReport(DatamartReportKey key)
            throws NoSuchObjectException;


    /**
     * Get the DatamartReport with the given name in the given project.
     *
     * @param reportName  The name of report to obtain
     * @param projectName name of the project.
     * @return DatamartReport The DatamartReport
     * @throws NoSuchObjectException
     */
    DatamartReportDO getReport(String reportName, String projectName)
            throws NoSuchObjectException;

    /**
     * Update the values in a DatamartReport.
     *
     * @param reportData the DatamartReport to update to
     * @throws NoSuchObjectException
     * @throws VersionMismatchException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     * @throws CreateException
     */
    DatamartReportDO setReportData(DatamartReportDO reportData)
            throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException,
            InvalidNameException, CreateException;

    /**
     * Delete a DatamartReport from the system.
     *
     * @param key identifies the DatamartReport to delete
     * @throws VersionMismatchException
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     */
    void deleteReport(DatamartReportKey key)
            throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException;

    //*********************************************************************************************
    // Metrics
    //*********************************************************************************************

    /**
     * Create a new Metric.
     *
     * @param reportKey  the report this metric belongs to
     * @param name       the metric name
     * @param title      the metric title
     * @param descr      the metric description
     * @param expr       the metric expression
     * @param unit       the metric unit
     * @param format     the format string for this metric
     * @param visible    visible in thumbnail
     * @param properties the property collection
     * @param drillDowns a list of drilldowns
     * @return a metric.
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     * @throws CreateException
     * @throws NoSuchObjectException
     */
    DatamartMetricDO createMetric(DatamartReportKey reportKey, String name, String title, String descr,
                                  String expr, String unit, String format, boolean visible,
                                  Map properties, Set drillDowns)
            throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException;

    /**
     * Get a DataMartMetricDO from a DataMart Metric Key.
     *
     * @param key the metric key.
     * @return a metric.
     * @throws NoSuchObjectException if the datamart metric does not exist
     */
    DatamartMetricDO getMetric(DatamartMetricKey key) throws NoSuchObjectException;

    /**
     * Update a Metric.
     *
     * @param metric the metric to update.
     * @return a metric.
     * @throws NoSuchObjectException
     * @throws VersionMismatchException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     * @throws CreateException
     */
    DatamartMetricDO setMetricData(DatamartMetricDO metric)
            throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException,
            InvalidNameException, CreateException;


    /**
     * Delete a Metric.
     *
     * @param key the metric to delete
     * @throws VersionMismatchException
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     */
    void deleteMetric(DatamartMetricKey key)
            throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * List the Metrics of a report.
     *
     * @param reportKey the report to get the metrics from
     * @return a collection of metric key's
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     */
    Collection listMetrics(DatamartReportKey reportKey)
            throws RBACPermissionDeniedException, NoSuchObjectException;


    //*********************************************************************************************
    // DrillDowns
    //*********************************************************************************************

    /**
     * Create a new DrillDown.
     *
     * @param metricKey     the metric this drilldown belongs to
     * @param drillDownKey  the report that should be called to drilldown
     * @param columnNameMap map containing the columnnames of the drilldown keyed by the metric field name
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     * @throws CreateException
     * @throws NoSuchObjectException
     */
    void createDrillDown(DatamartMetricKey metricKey, DatamartReportKey drillDownKey, Map columnNameMap)
            throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException;

    //*********************************************************************************************
    // Misc.
    //*********************************************************************************************

    /**
     * Load a new configuration for  the Datamart.
     *
     * @param url the location to the XML containing the configuration info.
     */
    void loadsDatamartConfiguration(URL url);

    /**
     * Initalize the service.
     *
     * @param metaData
     */
    void initialize(ServiceMetaData metaData)
            throws SfApplicationException;

    /**
     * Deinitalize the service.
     *
     * @param metaData
     */
    void deinitialize(ServiceMetaData metaData)
            throws SfApplicationException;
}
