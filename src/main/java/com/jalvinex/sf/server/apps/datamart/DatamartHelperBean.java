package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.datamart.digester.Metric;
import com.jalvinex.sf.server.apps.datamart.digester.Report;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.datamart.DatamartDrillDownDO;
import com.jalvinex.sf.server.services.datamart.DatamartMetricDO;
import com.jalvinex.sf.server.services.datamart.DatamartReportDO;
import com.jalvinex.sf.server.types.DatamartAppFolderKey;
import com.jalvinex.sf.server.types.DatamartAppFolderType;
import com.jalvinex.sf.server.types.DatamartApplication;
import com.jalvinex.sf.server.types.DatamartDrillDownKey;
import com.jalvinex.sf.server.types.DatamartMetricKey;
import com.jalvinex.sf.server.types.DatamartReportKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.xml.sax.SAXException;

/**
 * Session bean helper that converts datamart reports, metrics and drill downs, together with their
 * property and parameter rows, between local entities and DOs, and keeps the rows in step with the
 * DOs.
 */
public abstract class DatamartHelperBean extends SfSessionBean {

    public static final Logger smLogger = Logger.getLogger(DatamartHelperBean.class);


    public void ejbCreate() throws CreateException {
        // Intentionally left blank
    }


/*
*******************************************************************************
** Data Manipulation Methods
*******************************************************************************
*/


    /**
     * Creates the datamart application folder under the root folder if it does not exist yet.
     */
    public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
        try {
            CoreService coreService = ServiceUtil.getCoreService();

            String folderName = DatamartApplication.getApplicationFolderName();
            // A folder is created only when none of that name exists under the root, so repeated
            // calls for the same root create nothing more. SfSystemException is thrown from
            // methods that do not declare it, so it is unchecked. Callers therefore see these
            // failures without having to catch them.
            if (!coreService.doesFolderExist(rootFolderId, folderName)) {
                coreService.createFolderExtension(
                                 new DatamartAppFolderKey(), rootFolderId, folderName, "Datamart application folder.", 
                                 "Datamart", (DatamartAppFolderType)DatamartAppFolderType.getType());
            }
        }
        catch (NoSuchObjectException noSuchObjectException) {
            throw new SfSystemException(noSuchObjectException);
        }
        catch (ObjectAlreadyExistsException objectAlreadyExistsException) {
            throw new SfSystemException(objectAlreadyExistsException);
        }
        catch (InvalidNameException invalidNameException) {
            throw new SfSystemException(invalidNameException);
        }
    }


    /**
     * Finds all site-wide <tt>DatamartReports</tt> existing in the system.
     *
     * @return A collection of <tt>DatamartReportDOs</tt> for all site-wide reports.
     */
    public Collection getAllSiteWideReports() {
        DatamartReportLocalHome reportHome = DatamartReportUtil.localHome();

        try {
            // If any found report is flagged deleted, the whole call fails with
            // NoSuchObjectException wrapped in SfSystemException.
            Collection<DatamartReportLocal> reportLocals = reportHome.findAllSiteWideReports();
            Collection<DatamartReportDO> reportDOs = getReportData(reportLocals);
            return reportDOs;
        }
        catch (FinderException finderException) {
            throw new SfSystemException(finderException);
        }
        catch (NoSuchObjectException noSuchObjectException) {
            throw new SfSystemException(noSuchObjectException);
        }
    }


    /**
     * Finds all project-wide <tt>DatamartReports</tt> existing in the system.
     *
     * @return A collection of <tt>DatamartReportDOs</tt> for all project-wide reports.
     */
    public Collection getAllProjectWideReports() {
        DatamartReportLocalHome reportHome = DatamartReportUtil.localHome();

        try {
            // Same rule as for site-wide reports: one flagged report fails the whole call.
            Collection<DatamartReportLocal> reportLocals = reportHome.findAllProjectWideReports();
            Collection<DatamartReportDO> reportDOs = getReportData(reportLocals);
            return reportDOs;
        }
        catch (FinderException finderException) {
            throw new SfSystemException(finderException);
        }
        catch (NoSuchObjectException noSuchObjectException) {
            throw new SfSystemException(noSuchObjectException);
        }
    }
    

    /**
     * Creates a new <tt>DatamartReport</tt> and returns <tt>DatamartReportDO</tt> representing it.
     *
     * @param objectType
     * @param timeScale
     * @param label
     * @param description
     * @param chartUrl
     * @return <tt>DatamartReportDO</tt> representing the newly created <tt>DatamartReport</tt>.
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     * @throws CreateException
     */
    public DatamartReportDO createReport(String objectType, String timeScale, String label,
                                         String description, String chartUrl, Map<String, String> properties)
        throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException {
        String username = createdByUserName();
        Date currentDate = getCurrentDate();
        DatamartReportLocalHome reportHome = DatamartReportUtil.localHome();
        
        try {
            // findByTypeAndTime signals absence with FinderException, which is swallowed so
            // creation goes ahead. A found report makes the pair a duplicate. The loader and
            // getReport(String, String) look reports up by the same (object type, time scale)
            // pair.
            DatamartReportLocal check = reportHome.findByTypeAndTime(objectType, timeScale);
            if (check != null) {
                throw new ObjectAlreadyExistsException("Report with the specified object type and time scale already exists");
            }
        } catch (FinderException fe) {
            //Not found, OK
        }
        
        // The creator and last modifier are both set to the current user, and both dates to the
        // same instant, so a new report starts out looking unmodified.
        DatamartReportLocal report = reportHome.create(objectType, timeScale, label, description,
                                                       chartUrl, username, username, currentDate, currentDate);
       
        // A null map creates no property rows, the same as an empty one.
        if (properties != null) {
            DatamartReportPropertyLocalHome reportPropertyHome = DatamartReportPropertyUtil.localHome();
            for (Entry<String, String> entry : properties.entrySet()) {
                reportPropertyHome.create(report.getId(), entry.getKey(), entry.getValue());
            }
        }
        
            
        // Get the domain object representation
        DatamartReportDO reportData = getReportData(report);
        return reportData;
    }


    /**
     * Finds a <tt>DatamartReport</tt> by its object type and time scale
     *
     * @param objectType
     * @param timeScale
     * @return <tt>DatamartReportDO</tt> representing the found <tt>DatamartReport</tt>
     * @throws NoSuchObjectException if no report is found for the specified object type and time scale
     */
    public DatamartReportDO getReport(String objectType, String timeScale)
        throws NoSuchObjectException {
        // NoSuchObjectException covers both a report that is missing and one flagged deleted.
        try {
            DatamartReportLocalHome reportHome = DatamartReportUtil.localHome();
            DatamartReportLocal report = reportHome.findByTypeAndTime(objectType, timeScale);

            // Get the domain object representation
            DatamartReportDO reportData = getReportData(report);
            return reportData;
        }
        catch (FinderException finderException) {
            throw new NoSuchObjectException(String.format("Report with object type %s and time scale %s", objectType, timeScale));
        }
    }


    /**
     * Finds a <tt>DatamartReport</tt> by its id
     *
     * @param reportKey
     * @return <tt>DatamartReportDO</tt> representing the found <tt>DatamartReport</tt>
     * @throws NoSuchObjectException if no report is found for the specified id
     */
    public DatamartReportDO getReport(DatamartReportKey reportKey) throws NoSuchObjectException {
        try {
            DatamartReportLocalHome reportHome = DatamartReportUtil.localHome();
            DatamartReportLocal report = reportHome.findByPrimaryKey(reportKey.getGuid());

            // Get the domain object representation
            DatamartReportDO reportData = getReportData(report);
            return reportData;
        }
        catch (FinderException finderException) {
            throw new NoSuchObjectException(reportKey);
        }
    }


    /**
     * Save changes to a <tt>DatamartReport</tt>
     *
     * @param report The <tt>DatamartReportDO</tt> representing the new values to save
     * @return <tt>DatamartReportDO</tt> containing the updated report data.
     * @throws NoSuchObjectException if a <tt>DatamartReport</tt> for the specified id doesn't exist.
     * @throws VersionMismatchException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     * @throws CreateException
     */
    public DatamartReportDO setReportData(DatamartReportDO report)
            throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException,
                   InvalidNameException, CreateException {
        try {
            // The header fields to be saved
            DatamartReportLocalHome reportHome = DatamartReportUtil.localHome();
            DatamartReportLocal reportLocal = reportHome.findByPrimaryKey(report.getId().getGuid());
            // touch gets the caller's version before any setter runs, so if it throws, this call
            // has not changed any field of the report. No check is made here that the new object
            // type and time scale pair is unused, unlike in createReport.
            reportLocal.touch(currentUserData(), report.getVersion());
            reportLocal.setObjectType(report.getObjectType());
            reportLocal.setTimeScale(report.getTimeScale());
            reportLocal.setLabel(report.getLabel());
            reportLocal.setDescription(report.getDescription());  
            reportLocal.setChartUrl(report.getChartUrl());
            reportLocal.setDateLastModified(getCurrentDate());
            
            // The report properties to be saved
            Map<String, String> auxMap = new HashMap<String, String>(report.getProperties());
            // auxMap is a working copy of the DO's properties. Each key matched to an existing row
            // is removed from it, so after the loop it holds only keys to insert, and the DO's own
            // map stays as given. getProperties() must not be null, because HashMap's copy
            // constructor throws NullPointerException. Its values must not be null either, because
            // they are compared with equals(). Example: stored {a=1, b=2} and DO {b=3, c=4} give a
            // removed, b set to 3 and c created.
            DatamartReportPropertyLocalHome reportPropertyHome = DatamartReportPropertyUtil.localHome();
            Collection<DatamartReportPropertyLocal> allProperties = reportPropertyHome.findByReportId(reportLocal.getId());
            if (allProperties != null) {
                // Iterate over existing properties
                for (DatamartReportPropertyLocal property : allProperties) {
                    if (!auxMap.containsKey(property.getKey())) {
                        // Property deleted
                        property.remove();
                    } else {
                        if (!auxMap.get(property.getKey()).equals(property.getValue())) {
                            // Key exists but with a different value. Update.
                            property.setValue(auxMap.get(property.getKey()));
                        }
                        auxMap.remove(property.getKey());
                    }
                }
            }
            // Only new properties at this moment
            for (Entry<String, String> entry : auxMap.entrySet()) {
                // Add new properties
                reportPropertyHome.create(reportLocal.getId(), entry.getKey(), entry.getValue());
            }

            // Get the domain object representation
            DatamartReportDO reportData = getReportData(reportLocal);
            return reportData;
        }
        catch (FinderException finderException) {
            throw new NoSuchObjectException(report.key(), finderException);
        }
        catch (EJBException objectException) {
            throw new SfSystemException(objectException);
        }
        catch (RemoveException removeException) {
            throw new SfSystemException(removeException);
        }
    }
    

    /**
     * Delete the specified <tt>DatamartReport</tt>
     * @param reportKey
     * @throws NoSuchObjectException
     */
    public void deleteReport(DatamartReportKey reportKey) throws NoSuchObjectException {
        try {
            DatamartReportLocalHome reportHome = DatamartReportUtil.localHome();
            DatamartReportLocal report = reportHome.findByPrimaryKey(reportKey.getGuid());
            // A missing key surfaces as SfSystemException, not NoSuchObjectException. The report
            // is removed through delete() with the current user, not through remove().
            report.delete(currentUserData());
        }
        catch (FinderException finderException) {
            throw new SfSystemException(finderException);
        }        
    }


    /**
     * Creates a <tt>DatamartMetric</tt> according to the parameters specified and returns
     * a <tt>DatamartMetricDO</tt> representing the new <tt>DatamartMetric</tt>.
     *
     * @param parentReport
     * @param metricName
     * @param datamartVersion
     * @param metricFamily
     * @param query
     * @param permission
     * @param description
     * @param isEnabled
     * @param properties
     * @param parameters
     * @return <tt>DatamartMetricDO</tt> representing the newly created <tt>DatamartMetric</tt>.
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     * @throws CreateException
     */
    public DatamartMetricDO createMetric(DatamartReportKey parentReport, String datamartVersion,
                                         String metricName, String metricFamily, String query,
                                         String permission, String description, boolean isEnabled, Map<String, String> properties, Set<String> parameters)
        throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException {

        String username = createdByUserName();
        Date currentDate = getCurrentDate();
        DatamartMetricLocalHome metricHome = DatamartMetricUtil.localHome();

        try {
            // At most one metric per (report, family) is allowed. This method does not check that
            // the parent report exists.
            DatamartMetricLocal check = metricHome.findByReportAndFamily(parentReport.getGuid(),
                                                                         metricFamily);
            if (check != null) {
                throw new ObjectAlreadyExistsException("Metric with the specified report and metric family already exists");
            }
        } catch (FinderException fe) {
            // Not found, ok
        }

        // Creator, modifier and both dates are set the same way as for new reports.
        DatamartMetricLocal metric = metricHome.create(parentReport.getGuid(), datamartVersion, metricName,
                                                       metricFamily, query, permission, description, 
                                                       isEnabled, username, username, currentDate, currentDate);
        if (properties != null) {
            DatamartMetricPropertyLocalHome metricPropertyHome = DatamartMetricPropertyUtil.localHome();
            for (Entry<String, String> entry : properties.entrySet()) {
                metricPropertyHome.create(metric.getId(), entry.getKey(), entry.getValue());
            }
        }

        // A null set creates no parameter rows. Being a Set, the input cannot name a parameter
        // twice.
        if (parameters != null) {
            DatamartMetricParameterLocalHome metricParameterHome = DatamartMetricParameterUtil.localHome();
            for (String parameter : parameters) {
                metricParameterHome.create(metric.getId(), parameter);
            }
        }

        // Get the domain object representation.
        DatamartMetricDO metricData = getMetricData(metric);
        return metricData;
    }


    /**
     * Finds a <tt>DatamartMetric</tt> by its ID
     *
     * @param metricKey
     * @return <tt>DatamartMetricDO</tt> representing the found <tt>DatamartMetric</tt>.
     * @throws NoSuchObjectException if the metric with the specified ID does not exist
     */
    public DatamartMetricDO getMetric(DatamartMetricKey metricKey)
        throws NoSuchObjectException {
        try {
            DatamartMetricLocalHome metricHome = DatamartMetricUtil.localHome();
            DatamartMetricLocal metric = metricHome.findByPrimaryKey(metricKey.getGuid());
            DatamartMetricDO metricData = getMetricData(metric);
            return metricData;
        }
        catch (FinderException finderException) {
            throw new NoSuchObjectException(metricKey);
        }
    }    


    /**
     * Save changes to a <tt>DatamartMetric</tt>
     *
     * @param metric The <tt>DatamartMetricDO</tt> representing the metric with changes to save
     * @return <tt>DatamartMetricDO</tt> containing the updated metric data.
     * @throws NoSuchObjectException if a <tt>DatamartMetric</tt> for the specified id doesn't exist
     * @throws VersionMismatchException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     * @throws CreateException
     */
    public DatamartMetricDO setMetricData(DatamartMetricDO metric)
            throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException,
                   InvalidNameException, CreateException {
        try {
            // The header fields to be saved
            DatamartMetricLocalHome metricHome = DatamartMetricUtil.localHome();
            DatamartMetricLocal metricLocal = metricHome.findByPrimaryKey(metric.getId().getGuid());
            metricLocal.touch(currentUserData(), metric.getVersion());
            // Of the header fields only the description and the modification date are written.
            // Changes to label, query, family, permission, enabled flag or datamart version in the
            // DO are not saved by this method.
            metricLocal.setDescription(metric.getDescription());  
            metricLocal.setDateLastModified(getCurrentDate());
            
            // The metric properties to be saved
            Map<String, String> auxMap = new HashMap<String, String>(metric.getProperties());
            // Same three-way sync as for report properties: rows whose key is absent are removed,
            // rows with a changed value are updated, and the remaining auxMap keys are created.
            // The same non-null rules apply.
            DatamartMetricPropertyLocalHome metricPropertyHome = DatamartMetricPropertyUtil.localHome();
            Collection<DatamartMetricPropertyLocal> allProperties = metricPropertyHome.findByMetricId(metricLocal.getId());
            if (allProperties != null) {
                // Iterate over existing properties
                for (DatamartMetricPropertyLocal property : allProperties) {
                    if (!auxMap.containsKey(property.getKey())) {
                        // Property deleted
                        property.remove();
                    } else {
                        if (!auxMap.get(property.getKey()).equals(property.getValue())) {
                            // Key exists but with a different value. Update.
                            property.setValue(auxMap.get(property.getKey()));
                        }
                        auxMap.remove(property.getKey());
                    }
                }
            }
            // Only new properties at this moment
            for (Entry<String, String> entry : auxMap.entrySet()) {
                // Add new properties
                metricPropertyHome.create(metricLocal.getId(), entry.getKey(), entry.getValue());
            }

            // Setting the parameters
            Set<String> auxSet = new HashSet<String>(metric.getParameters());
            // Parameters are synced by name. Stored names missing from the DO are removed, and
            // names already stored are dropped from auxSet, leaving only names to create.
            // getParameters() must not be null.
            DatamartMetricParameterLocalHome metricParameterHome = DatamartMetricParameterUtil.localHome();
            Collection<DatamartMetricParameterLocal> allParameters = metricParameterHome.findByMetricId(metricLocal.getId());
            if (allParameters != null) {
                // Iterate over existing parameters
                for (DatamartMetricParameterLocal parameter : allParameters) {
                    if (!auxSet.contains(parameter.getName())) {
                        // Parameter removed
                        parameter.remove();
                    } else {
                        // Still a parameter
                        auxSet.remove(parameter.getName());
                    }
                }
            }
            // Only new parameters at this moment
            for (String parameter : auxSet) {
                // Add new parameters
                metricParameterHome.create(metricLocal.getId(), parameter);
            }

            // Setting the drill downs
            DatamartDrillDownLocalHome drillDownHome = DatamartDrillDownUtil.localHome();
            Collection<DatamartDrillDownLocal> allDrillDowns = drillDownHome.findByMetricId(metricLocal.getId());
            Map<String, DatamartDrillDownDO> drillDownMap = new HashMap<String, DatamartDrillDownDO>();
            // Drill downs are matched by key GUID, so every DO drill down needs a non-null id.
            // Stored drill downs missing from the DO are deleted and matching ones get their
            // properties synced. DO entries with no stored counterpart are ignored, so this method
            // never creates drill downs; createDrillDown does that.
            for (DatamartDrillDownDO dd : metric.getDrillDowns()) {
                drillDownMap.put(dd.getId().getGuid(), dd);
            }
            if (allDrillDowns != null) {
                // Iterate over drill downs
                for (DatamartDrillDownLocal drillDown : allDrillDowns) {
                    if (!drillDownMap.containsKey(drillDown.getId())) {
                        // Drill down deleted
                        deleteDrillDown(drillDown);
                    } else {
                        // Still a drill down, update its properties
                        updateDrillDown(drillDown, drillDownMap.get(drillDown.getId()));
                    }
                }
            }

            // Get domain object representation
            DatamartMetricDO metricData = getMetricData(metricLocal);
            return metricData;
        }
        catch (FinderException finderException) {
            throw new NoSuchObjectException(metric.key(), finderException);
        }
        catch (EJBException objectException) {
            throw new SfSystemException(objectException);
        }
        catch (RemoveException removeException) {
            throw new SfSystemException(removeException);
        }
    }
    

    /**
     * Delete the specified <tt>DatamartMetric</tt>.
     *
     * @param metricKey
     * @throws VersionMismatchException
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     */
    public void deleteMetric(DatamartMetricKey metricKey) throws VersionMismatchException,
                                                                RBACPermissionDeniedException,
                                                                NoSuchObjectException {
        try {
            DatamartMetricLocalHome metricHome = DatamartMetricUtil.localHome();
            DatamartMetricLocal metric = metricHome.findByPrimaryKey(metricKey.getGuid());
            // As with reports, a missing key surfaces as SfSystemException, and delete() receives
            // the current user.
            metric.delete(currentUserData());
        }
        catch (FinderException finderException) {
            throw new SfSystemException(finderException);
        }        
    }


    /**
     * List all metrics belonging to a <tt>DatamartReport</tt>
     *
     * @param reportKey
     * @return A collection of <tt>DatamartMetricDOs</tt> representing the metrics that belong to the specifed report
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException if one of the found metrics is deleted
     */
    public Collection listMetrics(DatamartReportKey reportKey)
        throws RBACPermissionDeniedException, NoSuchObjectException {

        DatamartMetricLocalHome metricHome = DatamartMetricUtil.localHome();
        try {
            // If any metric found for the report is flagged deleted, the whole call throws
            // NoSuchObjectException instead of skipping that metric.
            Collection<DatamartMetricLocal> metricsLocals = metricHome.findByReport(reportKey.getGuid());
            Collection<DatamartMetricDO> metricsDO = getMetricData(metricsLocals);
            return metricsDO;
        }
        catch (FinderException finderException) {
            throw new SfSystemException(finderException);
        }
    }


    /**
     * Create a metric drill down
     * 
     * @param sourceMetric
     * @param targetReport
     * @param properties
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     * @throws CreateException
     * @throws NoSuchObjectException
     */
    public void createDrillDown(DatamartMetricKey sourceMetric, DatamartReportKey targetReport, Map<String, String> properties) 
        throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException {
        
        DatamartDrillDownLocalHome drillDownHome = DatamartDrillDownUtil.localHome();
        // Neither key is checked to exist, and no check is made for an existing drill down between
        // the same metric and report.
        DatamartDrillDownLocal drillDown = drillDownHome.create(sourceMetric.getGuid(), targetReport.getGuid());
        if (properties != null) {
            DatamartDrillDownPropertyLocalHome drillDownPropertyHome = DatamartDrillDownPropertyUtil.localHome();
            for (Entry<String, String> entry : properties.entrySet()) {
                drillDownPropertyHome.create(drillDown.getId(), entry.getKey(), entry.getValue());
            }
        }
    }


    /**
     * Loads the datamart reports and metrics configuration from a xml file specified
     * by the URL.
     * 
     * @param source
     */
    public void loadsDatamartConfiguration(URL source) {

        try {
            // The parsing rules are read from the classpath next to this class. Setting the
            // digester's class loader makes it load the Report and Metric classes named in those
            // rules with this bean's loader. The parse result must be a List of Report, since the
            // cast below is unchecked.
            Digester digester = DigesterLoader.createDigester(this.getClass().getClassLoader().getResource("com/jalvinex/sf/server/apps/datamart/datamartLoadDigesterRules.xml"));
            digester.setClassLoader(this.getClass().getClassLoader());
            // toURI() rejects a URL that is not a valid URI, for example one with an unencoded
            // space, with URISyntaxException, which is wrapped below.
            List<Report> reports = (List<Report>) digester.parse(source.toURI().toString());
            
            for (Report report : reports) {
                // Look for the report
                DatamartReportDO reportDO = null;
                try {
                    // Existing reports are only looked up: their label, description, chart URL and
                    // properties are never updated from the file. Only their metrics may be
                    // created or updated.
                    reportDO = getReport(report.getObjectType(), report.getTimeScale());
                } catch (NoSuchObjectException nsoe) {
                    if (isReportFlaggedDeleted(report.getObjectType(), report.getTimeScale())) {
                        // Report flagged deleted, leave it and its metrics alone
                        continue;
                    }
                    // Not found, create the report
                    reportDO = createReport(report.getObjectType(), report.getTimeScale(), report.getLabel(),
                                            report.getDescription(), report.getChartUrl(), report.getProperties());
                }
                DatamartMetricLocalHome metricHome = DatamartMetricUtil.localHome();
                for (Metric metric : report.getMetrics()) {
                    try {
                        // A stored metric is matched to a file entry by report GUID and family.
                        // FinderException means there is no match and leads to createMetric below.
                        // A disabled stored metric is updated only when the file enables it and
                        // its query is not the literal "metricQuery".
                        DatamartMetricLocal metricLocal = metricHome.findByReportAndFamily(reportDO.getId().getGuid(), metric.getFamily());
                        // Existing metric, check if it needs to be updated
                        if ((!metricLocal.getEnabled()) && (metric.getEnabled()) && (!metric.getQuery().equals("metricQuery"))) {
                            // Disabled metric that is enabled with a real query in the file
                            updateMetric(metricLocal, metric);
                        }
                        // Datamart versions are compared as doubles, so both the stored and the
                        // file value must parse as numbers. A non-numeric value throws
                        // NumberFormatException, which none of the catches below handles. Because
                        // the comparison is numeric, "1.10" reads as 1.1 and counts as older than
                        // "1.9", and "2" equals "2.0", so neither of those pairs triggers an
                        // update. Only an enabled stored metric with an enabled file entry is
                        // compared.
                        if ((metricLocal.getEnabled()) && (metric.getEnabled()) &&
                            (Double.parseDouble(metricLocal.getDatamartVersion()) < Double.parseDouble(metric.getDatamartVersion()))) {
                            // Newer version
                            updateMetric(metricLocal, metric);
                        }
                    } catch (FinderException fe) {
                        // Not found, create metric
                        createMetric(reportDO.key(), metric.getDatamartVersion(), metric.getLabel(), metric.getFamily(),
                                     metric.getQuery(), metric.getPermission(), metric.getDescription(), metric.getEnabled(),
                                     metric.getProperties(), metric.getParameters());
                    }
                }
            }
        } catch (ObjectAlreadyExistsException e) {
            // Any failure ends the loop at that point. Reports and metrics handled before it have
            // already been written by this call.
            throw new SfSystemException(e);
        } catch (InvalidNameException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (IOException e) {
            throw new SfSystemException(e);
        } catch (SAXException e) {
            throw new SfSystemException(e);
        } catch (URISyntaxException e) {
            throw new SfSystemException(e);
        }
    }


/*
*******************************************************************************
** Private Helper Methods
*******************************************************************************
*/

    private boolean isReportFlaggedDeleted(String objectType, String timeScale) {
        try {
            return DatamartReportUtil.localHome().findByTypeAndTime(objectType, timeScale).getDeleted();
        } catch (FinderException fe) {
            return false;
        }
    }

    /**
     * Convenience method for converting <tt>DatamartReportLocals</tt> to new
     * <tt>DatamartReportDO</tt> representation.
     * 
     * @param reportLocals
     * @return
     * @throws NoSuchObjectException 
     */
    private Collection<DatamartReportDO> getReportData(Collection<DatamartReportLocal> reportLocals) 
        throws NoSuchObjectException {
        // An ArrayList keeps the finder's order, and an empty input gives an empty result, never
        // null.
        Collection<DatamartReportDO> result = new ArrayList<DatamartReportDO>();
        
        for (DatamartReportLocal reportLocal : reportLocals) {
            result.add(getReportData(reportLocal));
        }

        return result;
    }

    /**
     * Convenience method for converting <tt>DatamartMetricLocals</tt> to new
     * <tt>DatamartMetricDO</tt> representation. 
     *
     * @param metricLocals 
     * @return
     * @throws NoSuchObjectException 
     */
    private Collection<DatamartMetricDO> getMetricData(Collection<DatamartMetricLocal> metricLocals)
        throws NoSuchObjectException {
        Collection<DatamartMetricDO> result = new ArrayList<DatamartMetricDO>();
        
        for (DatamartMetricLocal metricLocal : metricLocals) {
            result.add(getMetricData(metricLocal));
        }

        return result;
    }

    /**
     * Converts <tt>DatamartReportLocal</tt> to new <tt>DatamartReportDO</tt>
     * representation
     *
     * @param datamartReportLocal
     * @return
     * @throws NoSuchObjectException
     */
    private DatamartReportDO getReportData(DatamartReportLocal datamartReportLocal)
        throws NoSuchObjectException{

            // Check if deleted
            if (datamartReportLocal.getDeleted()) {
                // A report flagged deleted is treated as not existing. Single lookups throw
                // NoSuchObjectException, and the bulk helpers fail as a whole if any report they
                // are given is flagged.
                throw new NoSuchObjectException(new DatamartReportKey(datamartReportLocal.getId()));
            }
            
            // Create the domain object representation
            DatamartReportDO result = new DatamartReportDO();

            result.setCreatedBy(datamartReportLocal.getCreatedBy());
            result.setCreatedDate(datamartReportLocal.getDateCreated());
            result.setId(new DatamartReportKey(datamartReportLocal.getId()));
            result.setLastModifiedBy(datamartReportLocal.getLastModifiedBy());
            result.setLastModifiedDate(datamartReportLocal.getDateLastModified());
            result.setObjectType(datamartReportLocal.getObjectType());
            result.setTimeScale(datamartReportLocal.getTimeScale());
            result.setLabel(datamartReportLocal.getLabel());
            result.setDescription(datamartReportLocal.getDescription());
            result.setChartUrl(datamartReportLocal.getChartUrl());
            result.setVersion(datamartReportLocal.getVersion());
        
            // The map is set before it is filled, so the DO always carries a non-null properties
            // map, which is empty when there are no rows.
            result.setProperties(new HashMap<String, String>());
            try {
                DatamartReportPropertyLocalHome reportPropertyHome = DatamartReportPropertyUtil.localHome();
                Collection<DatamartReportPropertyLocal> allProperties = reportPropertyHome.findByReportId(datamartReportLocal.getId());
                if (allProperties != null) {
                    for (DatamartReportPropertyLocal property : allProperties) {
                        result.getProperties().put(property.getKey(), property.getValue());
                    }
                }
            }
            catch (FinderException finderException) {
                throw new SfSystemException(finderException);
            }            

            return result;
    }


    /**
     * Converts <tt>DatamartMetricLocal</tt> to new <tt>DatamartMetricDO</tt>
     * representation.
     *
     * @param datamartMetricLocal
     * @return
     * @throws NoSuchObjectException
     */
    private DatamartMetricDO getMetricData(DatamartMetricLocal datamartMetricLocal)
        throws NoSuchObjectException {

            // Check if deleted
            if (datamartMetricLocal.getDeleted()) {
                // A metric flagged deleted is treated as not existing. This check runs before any
                // field is read, so no DO is built for a flagged row.
                throw new NoSuchObjectException(new DatamartMetricKey(datamartMetricLocal.getId()));
            }

            // Create new domain object representation
            DatamartMetricDO result = new DatamartMetricDO();

            result.setCreatedBy(datamartMetricLocal.getCreatedBy());
            result.setCreatedDate(datamartMetricLocal.getDateCreated());
            result.setId(new DatamartMetricKey(datamartMetricLocal.getId()));
            result.setLastModifiedBy(datamartMetricLocal.getLastModifiedBy());
            result.setLastModifiedDate(datamartMetricLocal.getDateLastModified());
            result.setVersion(datamartMetricLocal.getVersion());
            result.setDatamartVersion(datamartMetricLocal.getDatamartVersion());
            result.setLabel(datamartMetricLocal.getLabel());
            result.setFamily(datamartMetricLocal.getFamily());
            result.setPermission(datamartMetricLocal.getPermission());
            result.setQuery(datamartMetricLocal.getQuery());
            result.setReportId(new DatamartReportKey(datamartMetricLocal.getReportId()));
            result.setDescription(datamartMetricLocal.getDescription());
            result.setIsEnabled(datamartMetricLocal.getEnabled());
            // All three collections are set before they are filled, so a metric with no
            // properties, parameters or drill downs still gets non-null, empty collections.
            result.setProperties(new HashMap<String, String>());
            result.setParameters(new HashSet<String>());
            result.setDrillDowns(new HashSet<DatamartDrillDownDO>());

            // Metric properties
            try {
                DatamartMetricPropertyLocalHome metricPropertyHome = DatamartMetricPropertyUtil.localHome();
                Collection<DatamartMetricPropertyLocal> allProperties = metricPropertyHome.findByMetricId(datamartMetricLocal.getId());
                if (allProperties != null) {
                    for (DatamartMetricPropertyLocal property : allProperties) {
                        result.getProperties().put(property.getKey(), property.getValue());
                    }
                }
            }
            catch (FinderException finderException) {
                throw new SfSystemException(finderException);
            }

            // Metric parameters
            try {
                DatamartMetricParameterLocalHome metricParameterHome = DatamartMetricParameterUtil.localHome();
                Collection<DatamartMetricParameterLocal> allParameters = metricParameterHome.findByMetricId(datamartMetricLocal.getId());
                if (allParameters != null) {
                    for (DatamartMetricParameterLocal parameter : allParameters) {
                        result.getParameters().add(parameter.getName());
                    }
                }
            }
            catch (FinderException finderException) {
                throw new SfSystemException(finderException);
            }

            // Metric Drill downs
            try {
                DatamartDrillDownLocalHome drillDownHome = DatamartDrillDownUtil.localHome();
                Collection<DatamartDrillDownLocal> allDrillDowns = drillDownHome.findByMetricId(datamartMetricLocal.getId());
                if (allDrillDowns != null) {
                    for (DatamartDrillDownLocal drillDown : allDrillDowns) {
                        result.getDrillDowns().add(getDrillDownData(drillDown));
                    }
                }
            }
            catch (FinderException finderException) {
                throw new SfSystemException(finderException);
            }

            return result;
    }

    /**
     * Convenience method for converting <tt>DatamartDrillDownLocal</tt> to new
     * <tt>DatamartDrillDownDO</tt> representation.
     * 
     * @param datamartDrillDownLocal
     * @return
     * @throws NoSuchObjectException 
     */
    private DatamartDrillDownDO getDrillDownData(DatamartDrillDownLocal datamartDrillDownLocal) 
        throws NoSuchObjectException {

            // Create the domain object representation
            DatamartDrillDownDO result = new DatamartDrillDownDO();

            // Unlike reports and metrics, drill downs are not checked for a deleted flag and are
            // returned as stored.
            result.setId(new DatamartDrillDownKey(datamartDrillDownLocal.getId()));
            result.setFromMetricId(new DatamartMetricKey(datamartDrillDownLocal.getFromMetricId()));
            result.setToReportId(new DatamartReportKey(datamartDrillDownLocal.getToReportId()));
            result.setProperties(new HashMap<String, String>());

            // Drill down properties
            try {
                DatamartDrillDownPropertyLocalHome drillDownPropertyHome = DatamartDrillDownPropertyUtil.localHome();
                Collection<DatamartDrillDownPropertyLocal> allProperties = drillDownPropertyHome.findByDrillDownId(datamartDrillDownLocal.getId());
                if (allProperties != null) {
                    for (DatamartDrillDownPropertyLocal property : allProperties) {
                        result.getProperties().put(property.getKey(), property.getValue());
                    }
                }
            }
            catch (FinderException finderException) {
                throw new SfSystemException(finderException);
            }

            return result;
    }

    /**
     * Convenience method to update a   <tt>DatamartDrillDownLocal</tt>
     * according to the <tt>DatamartDrillDownDO</tt> specification.
     */
    private void updateDrillDown(DatamartDrillDownLocal drillDownLocal, DatamartDrillDownDO drillDownData) 
        throws NoSuchObjectException, FinderException, InvalidNameException, 
               ObjectAlreadyExistsException, CreateException, EJBException, RemoveException {
        // Need to set and create properties
        Map<String, String> auxMap = new HashMap<String, String>(drillDownData.getProperties());
        // Same three-way sync as for report and metric properties, applied to this drill down's
        // property rows. drillDownData.getProperties() must not be null and must not hold null
        // values.
        DatamartDrillDownPropertyLocalHome drillDownPropertyHome = DatamartDrillDownPropertyUtil.localHome();
        Collection<DatamartDrillDownPropertyLocal> allProperties = drillDownPropertyHome.findByDrillDownId(drillDownLocal.getId());
        if (allProperties != null) {
            // Iterate over existing properties
            for (DatamartDrillDownPropertyLocal property : allProperties) {
                if (!auxMap.containsKey(property.getKey())) {
                    // Property deleted
                    property.remove();
                } else {
                    if (!auxMap.get(property.getKey()).equals(property.getValue())) {
                        // Key exists but with a different value. Update.
                        property.setValue(auxMap.get(property.getKey()));
                    }
                    auxMap.remove(property.getKey());
                }
            }
        }
        // Only new properties at this moment
        for (Entry<String, String> entry : auxMap.entrySet()) {
            // Add new properties
            drillDownPropertyHome.create(drillDownLocal.getId(), entry.getKey(), entry.getValue());
        }    
    }

    /**
     * Convenience method for deleting a <tt>DatamartDrillDownLocal</tt>
     * 
     * @param drillDownLocal
     * @throws FinderException
     * @throws RemoveException
     */
    private void deleteDrillDown(DatamartDrillDownLocal drillDownLocal)
        throws FinderException, EJBException, RemoveException {

        // Drill down properties
        DatamartDrillDownPropertyLocalHome drillDownPropertyHome = DatamartDrillDownPropertyUtil.localHome();
        // Property rows are removed before the drill down itself, so that no property row is left
        // referring to a removed drill down.
        Collection<DatamartDrillDownPropertyLocal> allProperties = drillDownPropertyHome.findByDrillDownId(drillDownLocal.getId());
        if (allProperties != null) {
            for (DatamartDrillDownPropertyLocal property : allProperties) {
                // Remove properties
                property.remove();
            }
        }

        // Remove drill down
        drillDownLocal.remove();
    }

    /**
     * Copies query, description, enabled flag and datamart version from the file entry onto the
     * stored metric. Label, family and permission keep their stored values, and touch is not
     * called. Stored property rows whose key is in the file get the file value, stored parameters
     * are kept, and only the remaining ones are created. No existing row is removed.
     */
    private void updateMetric(DatamartMetricLocal metricLocal, Metric metric) 
        throws InvalidNameException, ObjectAlreadyExistsException, CreateException {

        metricLocal.setQuery(metric.getQuery());
        metricLocal.setDateLastModified(getCurrentDate());
        metricLocal.setDescription(metric.getDescription());
        metricLocal.setEnabled(metric.getEnabled());
        metricLocal.setDatamartVersion(metric.getDatamartVersion());
        
        // New properties and parameters
        Set<String> parameters = metric.getParameters();
        Map<String, String> properties = metric.getProperties();

        if (properties != null) {
            DatamartMetricPropertyLocalHome metricPropertyHome = DatamartMetricPropertyUtil.localHome();
            // "displayOrder" is removed from the map returned by metric.getProperties() before any
            // rows are created, so this method never writes that key.
            properties.remove("displayOrder");
            try {
                for (Object row : metricPropertyHome.findByMetricId(metricLocal.getId())) {
                    DatamartMetricPropertyLocal property = (DatamartMetricPropertyLocal) row;
                    if (properties.containsKey(property.getKey())) {
                        property.setValue(properties.remove(property.getKey()));
                    }
                }
            } catch (FinderException fe) {
                throw new SfSystemException(fe);
            }
            for (Entry<String, String> entry : properties.entrySet()) {
                metricPropertyHome.create(metricLocal.getId(), entry.getKey(), entry.getValue());
            }
        }

        if (parameters != null) {
            DatamartMetricParameterLocalHome metricParameterHome = DatamartMetricParameterUtil.localHome();
            try {
                for (Object row : metricParameterHome.findByMetricId(metricLocal.getId())) {
                    parameters.remove(((DatamartMetricParameterLocal) row).getName());
                }
            } catch (FinderException fe) {
                throw new SfSystemException(fe);
            }
            for (String parameter : parameters) {
                metricParameterHome.create(metricLocal.getId(), parameter);
            }
        }
    }
}
