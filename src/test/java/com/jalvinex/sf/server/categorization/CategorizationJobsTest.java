/*
 * Runs against a server started once per class: one test creates a project and a category, finds
 * the category in the full listing, links the two and reads the link back from both sides. The
 * other shows that a session key that did not come from a login cannot flip the categorization
 * switch.
 */
package com.jalvinex.sf.server.categorization;

import com.jalvinex.sf.server.api.categorization.Categorization;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.categorization.CategoryDO;
import com.jalvinex.sf.server.services.categorization.CategoryList;
import com.jalvinex.sf.server.services.categorization.CategoryRow;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/** Categories: create one, put a project in it, and find both through the listings. */
public class CategorizationJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        // Starts the server once for all tests in this class, before any of them logs in.
        ServerTestSupport.start();
    }

    @Test
    public void createCategoryAndLinkAProject() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Categorization cat = (Categorization) ServerTestSupport.api(Categorization.class);
        // A time-based suffix gives each run new names, so the exact counts below are not thrown
        // off by objects left behind by earlier runs.
        String name = "c" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        CategoryDO category = cat.createCategory(admin, null, name, "Category " + name, "d");

        boolean listed = false;
        CategoryList all = cat.listCategories(admin);
        // The loop ORs every row into the flag rather than stopping at the first match, so any
        // matching title makes it true.
        for (int i = 0; i < all.size(); i++) {
            listed |= ("Category " + name).equals(((CategoryRow) all.get(i)).getTitle());
        }
        assertTrue("created category is listed", listed);

        cat.addProjectToCategory(admin, project.key(), category.key());
        CategoryList ofProject = cat.getProjectCategories(admin, project.key());
        // A new project is in no category until this link is made, so exactly one category is
        // expected.
        assertEquals(1, ofProject.size());
        assertEquals("Category " + name, ((CategoryRow) ofProject.get(0)).getTitle());
        // The new category holds only this project, so the listing must contain one row with the
        // project's title.
        ProjectList projects = cat.getCategoryProjects(admin, category.key(), false);
        assertEquals(1, projects.size());
        assertEquals("Project " + name, ((ProjectRow) projects.get(0)).getTitle());
    }

    @Test
    public void anInvalidSessionLeavesTheSwitchAlone() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        Categorization cat = (Categorization) ServerTestSupport.api(Categorization.class);
        boolean enabled = cat.isCategorizationEnabled(admin);
        try {
            // A freshly constructed key that no login produced; asking to flip the current value
            // means any change it made would show in the check below.
            cat.setCategorizationEnabled(new UserSessionKey(), !enabled);
            fail("an invalid session switched categorization");
        } catch (InvalidUserSessionException expected) {
        }
        // Read again with the admin session to show the switch kept its earlier value.
        assertEquals(enabled, cat.isCategorizationEnabled(admin));
    }
}
