package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.datamart.DatamartMetricDO;
import com.jalvinex.sf.server.services.datamart.DatamartReportDO;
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
 * Local interface for <code>DatamartHelperBean</code>.
 * 
 * @see DatamartHelperBean
 *
 * @ejb.interface
 */
public interface DatamartHelperLocal extends SfSessionLocal {

    /**
     * Returns the name of the class that is to be used as the context class for all operations.
     * 
     * @return the name of the class that is to be used as the context class for all operations
     * @ejb.interface-method 
     * @ejb.transaction type="Supports"
     */
    public String getContextClass();

    /**
     * Initializes data for a project.
     * 
     * @param projectId the id of the project to initialize
     * @param rootFolderId the id of the root folder for the project
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     */
    public void initialize(ProjectKey projectId, FolderKey rootFolderId);

    /**
     * Returns a collection of DatamartReportDO of site wide reports.
     * 
     * @return a collection of DatamartReportDO of site wide reports.
     * @ejb.interface-method
     * @ejb.transaction type="Supports"
     */
    public Collection getAllSiteWideReports();

    /**
     * Returns a collection of DatamartReportDO of project reports.
     * 
     * @return a collection of DatamartReportDO of project reports.
     * @ejb.interface-method
     * @ejb.transaction type="Supports"
     */
    public Collection getAllProjectWideReports();
    
    /**
     * Creates a report with the specified information.
     * 
     * @param name name of the report
     * @param title title of the report
     * @param description desription of the report
     * @param type report type
     * @param query the query to calculate or aggregate data
     * @param properties user defined properties for the report
     * @return DatamartReportDO the report
     * @throws ObjectAlreadyExistsException report already exists
     * @throws InvalidNameException report name is invalid
     * @throws CreateException error creating the datamart report
     * @throws NoSuchObjectException cannot find the specified project
     *
     * @ejb.interface-method 
     *   view-type = "local"
     * @ejb:transaction
     *   type="Required"
     */
    public DatamartReportDO createReport(String name, String title,
            String description, String type, String query, Map properties)
            throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException;
    
    /**
     * Returns the report with the specified name.
     *
     * @param name the name of the report to retrieve
     * @param projectId the project id
     * @return DatamartReportDO the report with the specified name
     * @throws NoSuchObjectException the report does not exit
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     */
    public DatamartReportDO getReport(String name, String projectId)
            throws NoSuchObjectException;

    /**
     * Returns the report with the specified key.
     *
     * @param reportKey the report key
     * @return DatamartReportDO the report with the specified key
     * @throws NoSuchObjectException the report does not exit
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     */
    public DatamartReportDO getReport(DatamartReportKey reportKey)
            throws NoSuchObjectException;

    /**
     * Takes a whole report data object and returns one. The declared exceptions cover a missing
     * report and a version conflict, plus the same create-side failures as createReport: an
     * existing object, an invalid name, or a CreateException. So an update can fail for any reason
     * a create can.
     */
    public DatamartReportDO setReportData(DatamartReportDO reportData)
            throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException, InvalidNameException, CreateException;
    
    /**
     * Deletes the report with the specified key.
     *
     * @param reportKey the report key
     * @throws NoSuchObjectException the report does not exit
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     */
    void deleteReport(DatamartReportKey reportKey) throws NoSuchObjectException;

    /**
     * Creates a metric with the specified information.
     * 
     * @param reportKey the datamart report key
     * @param name name of the metric
     * @param title title of the metric
     * @param description desription of the metric
     * @param type metric type
     * @param query the query to calculate or aggregate data
     * @param format the value format
     * @param visible true if the metric is visible
     * @param properties user defined properties for the metric
     * @param toReportIds the destination report (target) ids for the metric drilldowns to another reports.
     * @return DatamartMetricDO the metric
     * @throws ObjectAlreadyExistsException metric already exists
     * @throws InvalidNameException metric name is invalid
     * @throws CreateException error creating the datamart metric
     * @throws NoSuchObjectException cannot find the specified project
     *
     * @ejb.interface-method 
     *   view-type = "local"
     * @ejb:transaction
     *   type="Required"
     */
    public DatamartMetricDO createMetric(DatamartReportKey reportKey,
            String name, String title, String description, String type,
            String query, String format, boolean visible, Map properties, Set toReportIds)
            throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException;

    /**
     * Returns the metric with the specified key.
     *
     * @param metricKey the metric key to retrieve
     * @return DatamartMetricDO the metric with the specified key
     * @throws  NoSuchObjectException
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     */
    public DatamartMetricDO getMetric(DatamartMetricKey metricKey)
        throws  NoSuchObjectException;

    /**
     * Sets the data of the specified metric.
     * @param metricData DatamartMetricDO that contains information about the
     * metric.
     * @throws NoSuchObjectException
     * @throws VersionMismatchException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     * @throws CreateException
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     */
    public DatamartMetricDO setMetricData(DatamartMetricDO metricData)
        throws  NoSuchObjectException, VersionMismatchException,
            ObjectAlreadyExistsException, InvalidNameException,
        CreateException;

    /**
     * Deletes the specified metric.
     * 
     * @param metricKey the metric key of the metric to delete
     * @throws VersionMismatchException
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     */
    public void deleteMetric(DatamartMetricKey metricKey)
            throws VersionMismatchException, RBACPermissionDeniedException,
            NoSuchObjectException;


    /**
     * Gets a collection of metrics for the items within the specified report.
     * @param reportKey DatamartReportKey of the report to get the metrics for
     * @return Collection of the metrics within the report
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     * @ejb.interface-method
     * @ejb.transaction type="Supports"
     */
    public Collection listMetrics(DatamartReportKey reportKey)
            throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * The arguments match the drill-down entities shown here. The metric is the from side, the
     * report is the to side, and each entry of properties has the key and value shape of a
     * DatamartDrillDownPropertyLocal row. Nothing is returned, so a caller that needs the new
     * drill down has to find it afterwards, for example through findByMetricId on the drill-down
     * home. The declared exceptions match createReport and createMetric: an existing object, an
     * invalid name, a CreateException, or a missing metric or report.
     */
    public void createDrillDown(DatamartMetricKey metricKey, DatamartReportKey reportKey, Map properties)
            throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException;

    /**
     * Loads the specified datamart configuration file.
     *
     * @param configUrl datamart configuration file url
     * @ejb.interface-method
     * @ejb.transaction type="Supports"
     */
    void loadsDatamartConfiguration(URL configUrl);
}
