/*
 * Tests that drive TaskMgr through the API stubs against a server started once for the whole
 * class. Each test logs in as admin and creates its own project, so no test sees another's data.
 * Task groups are created in the project's "taskmgr" folder, and the path each call returns is
 * passed to the next call as a parent, target or lookup key. Every result is read back through a
 * separate get or list call rather than trusted from the create call's return value.
 */
package com.jalvinex.sf.server.taskmgr;

import com.jalvinex.sf.common.util.SharedSecretUtil;
import com.jalvinex.sf.server.api.session.ServerSession;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.taskmgr.TaskMgr;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupDO;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.TaskKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/** TaskMgr's jobs through the API stubs: a task group in a new project and a task in it, read back. */
public class TaskJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        // Every test below calls the API stubs, so the server must be up before the first test
        // runs.
        ServerTestSupport.start();
    }

    @Test
    public void createTaskAndReadItBack() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        TaskMgr taskMgr = (TaskMgr) ServerTestSupport.api(TaskMgr.class);
        // The millisecond suffix keeps the project name unique across runs; each test uses its own
        // prefix, so two tests in the same millisecond still get different names.
        String name = "tsk" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");

        // The L suffix keeps the arithmetic in long: one day is 24 * 3600 * 1000 = 86,400,000 ms,
        // so start is one day before now and end is seven days after it.
        Date start = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        Date end = new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        // The group's returned path is the parent handed to createTask below.
        TaskGroupDO group = taskMgr.createTaskGroup(admin, new FolderPath(project.getPath(), "taskmgr"), "docs",
                "Documentation", "Docs to write");
        // Only the title, the description, the status, the 8 that reads back as estimated hours
        // and the assignee are checked afterwards; start is passed in two places.
        TaskDO created = taskMgr.createTask(admin, group.getPath(), "Write docs",
                "The user guide", 1, 8, 6, start, start, end, "admin", "NotStarted", true);
        // Wrapping the created key in a TaskKey fetches a fresh copy from the server, so the
        // asserts check what was stored.
        TaskDO read = taskMgr.getTaskData(admin, new TaskKey(created.key()));
        assertEquals("Write docs", read.getTitle());
        assertEquals("The user guide", read.getDescription());
        assertEquals("NotStarted", read.getStatus());
        assertEquals(8, read.getEstimatedHours());
        assertEquals("admin", read.getAssignedTo());
    }

    @Test
    public void rollupPreferencesStayWhenTheSessionHasEnded() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        TaskMgr taskMgr = (TaskMgr) ServerTestSupport.api(TaskMgr.class);
        String name = "tsr" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        NamedValues preferences = new NamedValues();
        for (String key : new String[]{"alert", "warning", "ok", "complete", "not_started"}) {
            preferences.put("task_rollup_" + key, "10");
        }
        taskMgr.setStatusRollupPreferences(admin, project.getPath(), preferences);

        // A second login gives a separate session that can be ended while admin stays valid.
        UserSessionKey ended = ServerTestSupport.loginAdmin();
        ServerSession session = (ServerSession) ServerTestSupport.api(ServerSession.class);
        // A server session built from the shared secret is what deleteUserSession takes to end the
        // user session.
        session.deleteUserSession(session.createServerSession(SharedSecretUtil.getSharedSecret().toCharArray()), ended);
        // Changing "ok" to "90" makes a save that should have been refused show up in the final
        // assert.
        preferences.put("task_rollup_ok", "90");
        try {
            // The empty catch below is the pass case; reaching fail means the ended session was
            // accepted.
            taskMgr.setStatusRollupPreferences(ended, project.getPath(), preferences);
            fail("setStatusRollupPreferences took an ended session");
        } catch (InvalidUserSessionException expected) {
        }
        // Reading with the live session still gives "10", so the refused call stored nothing.
        assertEquals("10", taskMgr.getStatusRollupPreferences(admin, project.getPath()).get("task_rollup_ok"));
    }

    @Test
    public void groupMovesIntoASiblingWhoseNameStartsWithItsOwnAndUpToTheTopLevel() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        TaskMgr taskMgr = (TaskMgr) ServerTestSupport.api(TaskMgr.class);
        String name = "tsp" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        FolderPath appFolder = new FolderPath(project.getPath(), "taskmgr");
        TaskGroupDO top = taskMgr.createTaskGroup(admin, appFolder, "top", "Top", "");
        // "docs2" begins with "docs", so the move must tell the two siblings apart by their whole
        // names.
        TaskGroupDO docs = taskMgr.createTaskGroup(admin, top.getPath(), "docs", "Docs", "");
        TaskGroupDO docsMore = taskMgr.createTaskGroup(admin, top.getPath(), "docs2", "More docs", "");
        taskMgr.moveTaskGroup(admin, docs.getPath(), docsMore.getPath());
        // After the move the group is found by the target's path plus its own name "docs".
        FolderPath moved = new FolderPath(docsMore.getPath(), "docs");
        assertEquals("Docs", taskMgr.getTaskGroupData(admin, moved).getTitle());
        // the application folder itself takes a group up to the top level
        taskMgr.moveTaskGroup(admin, moved, appFolder);
        assertEquals("Docs", taskMgr.getTaskGroupData(admin, new FolderPath(appFolder, "docs")).getTitle());
    }

    @Test
    public void listedTaskGroupCarriesItsStatusRollup() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        TaskMgr taskMgr = (TaskMgr) ServerTestSupport.api(TaskMgr.class);
        String name = "tsl" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        FolderPath appFolder = new FolderPath(project.getPath(), "taskmgr");
        taskMgr.createTaskGroup(admin, appFolder, "docs", "Docs", "");
        // a new group's rollup is NotStarted, and the list reads it from the base query
        TaskGroupRow row = (TaskGroupRow) taskMgr.listTaskGroups(admin, appFolder).get(0);
        assertEquals("NotStarted", row.getStatusRollup());
    }
}
