/*
 * Starts the server once, then checks the datamart in three ways. First, its reporting connection
 * opens a catalog named from sf.db.url plus "_reports". Second, reports loaded from an XML
 * configuration are listed site-wide or project-wide by their objectType, keep their metrics, and
 * stay gone once deleted, even after a reload. Third, a saved report keeps a changed chart URL.
 * Each configuration uses a timeScale unique to the run, taken from System.nanoTime, and find
 * picks reports by it, so reports left by other runs do not interfere.
 */
package com.jalvinex.sf.server.datamart;

import com.jalvinex.sf.server.api.datamart.Datamart;
import com.jalvinex.sf.server.common.DatamartDataSource;
import com.jalvinex.sf.server.services.datamart.DatamartReportDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Collection;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The datamart's jobs: its reporting data source is the reporting database of the start, a loaded
 * configuration's reports are listed as site-wide or project-wide, and a deleted one no longer.
 */
public class DatamartJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void reportingDataSourceIsTheReportingDatabase() throws Exception {
        Connection conn = DatamartDataSource.getDataSource().getConnection();
        try {
            String url = System.getProperty("sf.db.url");
            // The expected catalog is the text after the last slash of the URL plus "_reports".
            // For example, a URL ending in "/sfdb" gives "sfdb_reports".
            assertEquals(url.substring(url.lastIndexOf('/') + 1) + "_reports", conn.getCatalog());
        } finally {
            conn.close();
        }
    }

    @Test
    public void loadedReportsAreListedSiteWideOrProjectWide() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        Datamart datamart = (Datamart) ServerTestSupport.api(Datamart.class);
        String scale = "t" + System.nanoTime();
        File config = File.createTempFile("datamart", ".xml");
        // The configuration holds one Site report with a single enabled metric and one Project
        // report with no metrics. Both share this run's timeScale.
        Files.write(config.toPath(), ("<datamart>"
                + "<report objectType='Site' timeScale='" + scale + "' label='Site activity' description='' chartUrl=''>"
                + "<metric datamartVersion='1' label='Logins' family='logins' query='select 1' permission='' description=''"
                + " enabled='true'/></report>"
                + "<report objectType='Project' timeScale='" + scale + "' label='Project activity' description='' chartUrl=''/>"
                + "</datamart>").getBytes("UTF-8"));
        // The configuration is handed over as a file URL made from the temporary file.
        datamart.loadsDatamartConfiguration(admin, config.toURI().toURL());

        // The Site report is looked for only in the site-wide list, and the Project report only in
        // the project-wide list.
        DatamartReportDO site = find(datamart.getAllSiteWideReports(admin), scale);
        assertEquals("Site activity", site.getLabel());
        // Exactly one metric is expected: the single metric element declared in the XML.
        assertEquals(1, datamart.listMetrics(admin, site.key()).size());
        assertEquals("Project activity", find(datamart.getAllProjectWideReports(admin), scale).getLabel());

        datamart.deleteReport(admin, site.key());
        // After deleteReport, no site-wide report with this timeScale remains, so find returns
        // null.
        assertTrue(find(datamart.getAllSiteWideReports(admin), scale) == null);
    }

    /**
     * Scans an untyped collection for the report whose timeScale matches. It fails the test if two
     * reports match and returns null when none does; callers use that null to assert that a report
     * is absent.
     */
    private static DatamartReportDO find(Collection reports, String timeScale) {
        DatamartReportDO found = null;
        for (Object report : reports) {
            if (timeScale.equals(((DatamartReportDO) report).getTimeScale())) {
                assertFalse("listed once", found != null);
                found = (DatamartReportDO) report;
            }
        }
        return found;
    }

    @Test
    public void reloadingAConfigurationLeavesADeletedReportDeleted() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        Datamart datamart = (Datamart) ServerTestSupport.api(Datamart.class);
        String scale = "d" + System.nanoTime();
        File config = File.createTempFile("datamart", ".xml");
        Files.write(config.toPath(), ("<datamart><report objectType='Site' timeScale='" + scale
                + "' label='Old' description='' chartUrl=''/></datamart>").getBytes("UTF-8"));
        datamart.loadsDatamartConfiguration(admin, config.toURI().toURL());
        datamart.deleteReport(admin, find(datamart.getAllSiteWideReports(admin), scale).key());

        // The same file is loaded again. The report it describes was deleted above and must not be
        // brought back by this reload.
        datamart.loadsDatamartConfiguration(admin, config.toURI().toURL());
        assertTrue(find(datamart.getAllSiteWideReports(admin), scale) == null);
    }

    @Test
    public void savedReportKeepsItsNewChartUrl() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        Datamart datamart = (Datamart) ServerTestSupport.api(Datamart.class);
        // The returned report is changed locally and then saved with setReportData. The fresh
        // getReport read shows the new chart URL was stored, not merely held in the local object.
        DatamartReportDO report = datamart.createReport(admin, "Site", "c" + System.nanoTime(), "Chart", "", "old.png", null);
        report.setChartUrl("new.png");
        datamart.setReportData(admin, report);
        assertEquals("new.png", datamart.getReport(admin, report.key()).getChartUrl());
    }
}
