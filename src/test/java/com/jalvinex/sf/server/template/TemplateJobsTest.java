/*
 * Runs the template cycle through the stubs. A new project becomes a template, the template is
 * found by title in listTemplates, and a project made from the template is read back and checked
 * for its own title.
 */
package com.jalvinex.sf.server.template;

import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.template.Template;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Templates: make a template of a project, find it listed, and create a project from it. */
public class TemplateJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void createTemplateListItAndCreateAProjectFromIt() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Template template = (Template) ServerTestSupport.api(Template.class);
        String name = "t" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");

        // The template takes the source project's key and its own title, Template plus the name.
        ProjectDO tpl = template.createProjectTemplate(admin, project.key(), "Template " + name, "d");
        boolean listed = false;
        ProjectList templates = template.listTemplates(admin, null);
        for (int i = 0; i < templates.size(); i++) {
            // Matched by title; |= keeps the flag set once any row matches.
            listed |= ("Template " + name).equals(((ProjectRow) templates.get(i)).getTitle());
        }
        assertTrue("created template is listed", listed);

        // The new project's name gets an x suffix, so it differs from the source project's name.
        ProjectDO made = template.createProjectFromTemplate(admin, tpl.key(), name + "x", "From " + name, "");
        // The title is checked by reading the project back through SfMain, not on the object that
        // createProjectFromTemplate returned.
        assertEquals("From " + name, sfMain.getProjectData(admin, made.key()).getTitle());
    }
}
