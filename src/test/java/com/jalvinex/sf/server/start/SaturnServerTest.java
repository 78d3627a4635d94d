/*
 * Checks the in-process server through the API stubs. An admin session from ServerTestSupport is
 * used to create a project and then find it by title in the project list. The same session draws
 * two IDs from Simbel and compares them.
 */
package com.jalvinex.sf.server.start;

import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.sfmain.Simbel;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's start: the server boots in its container, the administrator logs in through the
 * API stubs, creates a project and finds it in the project list.
 */
public class SaturnServerTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void adminCreatesAProjectAndFindsItInTheList() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        String name = "p" + System.currentTimeMillis();
        // The title is "Project " plus the time-stamped name, and the search below matches on that
        // title, not on the key.
        sfMain.createProject(admin, name, "Project " + name, "");

        // Passes null as the second argument and then scans every returned row.
        ProjectList projects = sfMain.getProjectList(admin, null);
        boolean found = false;
        for (int i = 0; i < projects.size(); i++) {
            // |= keeps found true once any row matches; the loop never stops early.
            found |= ("Project " + name).equals(((ProjectRow) projects.get(i)).getTitle());
        }
        assertTrue("created project is listed", found);
    }

    @Test
    public void simbelGeneratesNewIds() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        Simbel simbel = (Simbel) ServerTestSupport.api(Simbel.class);
        // Two calls with the same artifact type must return different IDs, and both IDs must start
        // with artf.
        String first = simbel.generateId(admin, ArtifactType.getType());
        String second = simbel.generateId(admin, ArtifactType.getType());
        assertTrue(first, first.startsWith("artf"));
        assertNotEquals(first, second);
    }
}
