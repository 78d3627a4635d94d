package com.jalvinex.sf.server.planning;

import com.jalvinex.sf.server.api.planning.PlanningApp;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/** PlanningApp's jobs through the API stubs: a planning folder in a new project, found in the list. */
public class PlanningJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void createPlanningFolderAndListIt() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        PlanningApp planning = (PlanningApp) ServerTestSupport.api(PlanningApp.class);
        String name = "pln" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");

        FolderPath root = new FolderPath(project.getPath(), "planning");
        Date start = new Date();
        PlanningFolderDO created = planning.createPlanningFolder(admin, root, "sprint1", "Sprint 1", "First sprint",
                start, new Date(start.getTime() + 14L * 24 * 3600 * 1000), null);

        FolderList list = planning.listPlanningFolders(admin, root, null, true);
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            FolderRow row = (FolderRow) list.get(i);
            found |= created.key().equals(row.getId()) && "Sprint 1".equals(row.getTitle());
        }
        assertTrue("planning folder is listed", found);
    }
}
