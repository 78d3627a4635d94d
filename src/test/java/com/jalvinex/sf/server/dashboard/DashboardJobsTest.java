package com.jalvinex.sf.server.dashboard;

import com.jalvinex.sf.server.api.dashboard.Dashboard;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryList;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Dashboard: the project summary is read on a site whose activity statistics have not run yet
 * (projects appear in it only after the statistics job fills project activity).
 */
public class DashboardJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void projectSummaryBeforeActivityStatistics() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Dashboard dashboard = (Dashboard) ServerTestSupport.api(Dashboard.class);
        String name = "d" + System.currentTimeMillis();
        sfMain.createProject(admin, name, "Project " + name, "");

        DashboardSummaryList summary = dashboard.getProjectSummaryData(admin);
        for (int i = 0; i < summary.size(); i++) {
            assertEquals(i + 1, ((DashboardSummaryRow) summary.get(i)).getActivityRanking());
        }
        dashboard.populateProjectSummaryData(admin, summary, 1, 10);
    }
}
