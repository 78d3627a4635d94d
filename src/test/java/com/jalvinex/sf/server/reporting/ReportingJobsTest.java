/*
 * Exercises the Reporting stub against a server started once per class. The admin session and the
 * Reporting stub are kept in static fields that start() sets before any test runs. One test runs a
 * tracker report and a graph report over three artifacts that carry a dropdown field. Another
 * checks that a common release filter keeps only the artifact in that release. The last checks
 * that a report in a template's reporting folder is copied into a project made from the template.
 */
package com.jalvinex.sf.server.reporting;

import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.server.api.frs.Frs;
import com.jalvinex.sf.server.api.reporting.Reporting;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.template.Template;
import com.jalvinex.sf.server.api.tracker.Trackers;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.server.services.frs.ReleaseDO;
import com.jalvinex.sf.server.services.reporting.ArtifactGraphReportList;
import com.jalvinex.sf.server.services.reporting.ArtifactReportList;
import com.jalvinex.sf.server.services.reporting.ArtifactReportListFilter;
import com.jalvinex.sf.server.services.reporting.ArtifactReportRow;
import com.jalvinex.sf.server.services.reporting.ReportList;
import com.jalvinex.sf.server.services.reporting.ReportRow;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.ValueMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reporting's jobs through the API stubs: the tracker report and the tracker graph report, and a
 * template's report copied with its parameters into a project made from the template.
 */
public class ReportingJobsTest {
    /**
     * Set once in start() and shared by every test, so no test may end this session.
     */
    private static UserSessionKey admin;
    private static Reporting reporting;

    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
        admin = ServerTestSupport.loginAdmin();
        reporting = (Reporting) ServerTestSupport.api(Reporting.class);
    }

    @Test
    public void trackerReportListsArtifactsAndGraphGroupsThem() throws Exception {
        Trackers trackers = (Trackers) ServerTestSupport.api(Trackers.class);
        TrackerDO tracker = ServerTestSupport.createTracker(admin, "rpt");
        // Adds a dropdown field "Severity" with the values Low and High.
        trackers.addField(admin, new TrackerKey(tracker.key()), "Severity", FieldDisplayType.DROPDOWN, 1, 1, false,
                false, false, new String[] {"Low", "High"}, null, null, null, null);
        // The same map is passed to all three artifacts, so each gets Severity High.
        ValueMap values = new ValueMap();
        values.putValue("Severity", "High");
        for (int i = 0; i < 3; i++) {
            // This argument is 1 for the first two artifacts and 2 for the third, giving the two
            // values the graph assertion counts as groups.
            trackers.createArtifact(admin, new TrackerKey(tracker.key()), "Bug " + i, "", null, null, "Open", null,
                    i < 2 ? 1 : 2, 0, false, null, null, values, null);
        }
        // The report is requested for the tracker's guid, and the result map is read back under
        // the same guid.
        String[] folders = {tracker.getId().getGuid()};
        Map report = reporting.executeTrackerReport(admin, tracker.getProjectId(), folders, new HashMap(), false,
                false, false, false, null, null, false);
        ArtifactReportList rows = (ArtifactReportList) report.get(folders[0]);
        assertEquals(3, rows.size());
        // The one field added to the tracker is expected in getFv0 of a report row.
        assertNotNull("the dropdown value", ((ArtifactReportRow) rows.get(0)).getFv0());

        ArtifactGraphReportList graph = reporting.executeTrackerGraphReport(admin, tracker.getProjectId(), folders,
                null, false, false, false, false);
        // Three artifacts with the values 1, 1 and 2 in the argument above give two groups.
        assertEquals("one group per priority", 2, graph.size());
    }

    @Test
    public void aTrackersReportAppliesTheCommonReleaseFilter() throws Exception {
        Trackers trackers = (Trackers) ServerTestSupport.api(Trackers.class);
        Frs frs = (Frs) ServerTestSupport.api(Frs.class);
        TrackerDO tracker = ServerTestSupport.createTracker(admin, "rrl");
        // The package is created in the tracker's own project, so its release can be set on the
        // tracker's artifacts.
        PackageDO pkg = frs.createPackage(admin, tracker.getPath().getProjectPath(), "core", "Core", "", "active", true);
        ReleaseDO release = frs.createRelease(admin, pkg.getPath(), "v1", "Version 1", "", "active", "Beta");
        TrackerKey key = new TrackerKey(tracker.key());
        // Only this artifact gets the release key; the next one passes null in the same position.
        trackers.createArtifact(admin, key, "In v1", "", null, null, "Open", null, 1, 0, false, null, release.key(), null,
                null);
        trackers.createArtifact(admin, key, "No release", "", null, null, "Open", null, 1, 0, false, null, null, null,
                null);
        Map filters = new HashMap();
        // The filter, under the key "common", compares the release title "Version 1" set above,
        // not the name "v1".
        filters.put("common", StringFilter.newEqualsFilter(ArtifactReportListFilter.REPORTED_IN_RELEASE_TITLE,
                "Version 1"));
        String[] folders = {tracker.getId().getGuid()};
        Map report = reporting.executeTrackerReport(admin, tracker.getProjectId(), folders, filters, true, false,
                false, false, null, null, false);
        // Only "In v1" passes the filter, so one row remains.
        assertEquals(1, ((ArtifactReportList) report.get(folders[0])).size());
    }

    @Test
    public void templatesReportIsCopiedIntoAProjectMadeFromIt() throws Exception {
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Template template = (Template) ServerTestSupport.api(Template.class);
        String name = "rtp" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        // The template is made from a fresh project, so its reporting folder holds only the report
        // created next.
        ProjectDO tpl = template.createProjectTemplate(admin, project.key(), "Template " + name, "d");
        Map params = new HashMap();
        params.put("title", "open bugs");
        // The report is created in the template's "reporting" folder with a title parameter.
        reporting.createReport(admin, new FolderPath(tpl.getPath(), "reporting"), "Open bugs", "d", "tracker", params);

        // A distinct name is used for the made project, so it does not clash with the source
        // project.
        ProjectDO made = template.createProjectFromTemplate(admin, tpl.key(), name + "x", "From " + name, "");
        // The made project's own reporting folder must hold exactly the one copied report, under
        // the same title.
        ReportList reports = reporting.getReportList(admin, made.getPath(), new FolderPath(made.getPath(), "reporting"));
        assertEquals(1, reports.size());
        assertEquals("Open bugs", ((ReportRow) reports.get(0)).getTitle());
    }
}
