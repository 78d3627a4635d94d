/*
 * Checks the linked-application calls against a server started once for the class. An admin
 * session creates a fresh project and adds one linked application to it. It then lists the
 * project's linked applications and also reads the created one back by its id. The project name
 * carries the current time in milliseconds, so each run gets its own project whose list starts
 * empty.
 */
package com.jalvinex.sf.server.linkedapplication;

import com.jalvinex.sf.server.api.linkedapplication.LinkedApplications;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationList;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Linked applications: create one in a project, list it and read it back. */
public class LinkedApplicationsJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        // Every test in the class needs the running server and the API stubs, so they are set up
        // once before any test.
        ServerTestSupport.start();
    }

    @Test
    public void createLinkedApplicationInAProjectAndListIt() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        LinkedApplications apps = (LinkedApplications) ServerTestSupport.api(LinkedApplications.class);
        String name = "l" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");

        LinkedApplicationDO created = apps.createLinkedApplication(admin, project.key(), "Wiki", "http://localhost/wiki", null, false);
        LinkedApplicationList list = apps.listLinkedApplications(admin, project.key());
        // Exactly one row is expected because the project is new and holds only the application
        // just added, so row 0 must be that one.
        assertEquals(1, list.size());
        LinkedApplicationRow row = (LinkedApplicationRow) list.get(0);
        assertEquals("Wiki", row.getTitle());
        assertEquals("http://localhost/wiki", row.getApplicationUrl());
        // getId is cast to LinkedApplicationKey because getLinkedApplicationData takes that key
        // type. The cast fails at run time if getId returns any other key type.
        LinkedApplicationDO read = apps.getLinkedApplicationData(admin, (com.jalvinex.sf.server.types.LinkedApplicationKey) created.getId());
        assertEquals("http://localhost/wiki", read.getApplicationUrl());
    }
}
