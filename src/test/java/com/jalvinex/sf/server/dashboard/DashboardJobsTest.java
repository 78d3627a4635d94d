/*
 * Creates a fresh project, adds the admin as a member and adds a task group to it. It then polls
 * the dashboard's project summary until the project shows up, checking on every poll that the
 * rankings run 1, 2, 3 in list order. Once the project's row is found, the whole summary is passed
 * to populateProjectSummaryData and the same row object is then checked for a task status. The
 * status can only be read after that call, and only from rows belonging to the summary that was
 * passed in.
 */
package com.jalvinex.sf.server.dashboard;

import com.jalvinex.sf.server.api.dashboard.Dashboard;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.taskmgr.TaskMgr;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryList;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Dashboard: a project of the user's with a task group is ranked in the project summary (once its
 * activity is counted) and the summary is filled with its task status.
 */
public class DashboardJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void projectSummaryOfAProjectWithATaskGroup() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        TaskMgr taskMgr = (TaskMgr) ServerTestSupport.api(TaskMgr.class);
        Dashboard dashboard = (Dashboard) ServerTestSupport.api(Dashboard.class);
        // The time suffix gives every run its own project name, so rows from earlier runs are
        // never mistaken for this one.
        String name = "d" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        // The summary shows the projects that the user is a member of.
        sfMain.addProjectMember(admin, project.key(), "admin");
        taskMgr.createTaskGroup(admin, new FolderPath(project.getPath(), "taskmgr"), "plan", "Plan", "the plan");

        // Project activity is counted by an asynchronous listener, whose processor starts polling
        // a minute after the services are started.
        DashboardSummaryRow row = null;
        DashboardSummaryList summary = null;
        // Allows up to 120 polls one second apart, about two minutes, which covers the one-minute
        // delay before the activity processor starts. The loop ends as soon as the row is found.
        for (int tries = 0; row == null && tries < 120; tries++) {
            Thread.sleep(1000);
            summary = dashboard.getProjectSummaryData(admin);
            for (int i = 0; i < summary.size(); i++) {
                DashboardSummaryRow each = (DashboardSummaryRow) summary.get(i);
                // Every listed row is checked on every poll: the row at index i must rank i + 1,
                // so index 0 ranks 1. This holds whether or not the project has shown up yet.
                assertEquals(i + 1, each.getActivityRanking());
                if (project.getPath().equals(each.getProjectPath())) {
                    row = each;
                }
            }
        }
        assertNotNull("project is in the summary", row);
        // Pages 1 through summary.size() cover every listed row, including the found one. Row is
        // an element of this summary, so its status is read from it after the call.
        dashboard.populateProjectSummaryData(admin, summary, 1, summary.size());
        assertNotNull("task status of the project", row.getCurrentStatus());
    }
}
