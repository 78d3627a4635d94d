/*
 * Checks integrated applications through PluggableComponents against a StubIntegratedAppServer
 * that is started once for the class. The stub hands out an endpoint for each registered
 * application name and answers for objects added with StubIntegratedApplication.addObject. create
 * builds each application with a prefix made from the test's timestamped name, so prefixes differ
 * between runs. One test covers lookup by prefix, project listing, object titles and page content,
 * and the role a project administrator gets on enabling an application. The other test covers
 * project associations and what deletion clears.
 */
package com.jalvinex.sf.server.pluggable;

import com.jalvinex.sf.server.api.pluggable.PluggableComponents;
import com.jalvinex.sf.server.api.rbac.Rbac;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.pluggable.LinkPluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.LinkPluggableComponentRow;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentParameterDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.stubs.ia.StubIntegratedAppServer;
import com.jalvinex.sf.stubs.ia.StubIntegratedApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Integrated applications: two applications on the stand-in server are created (each enabled in the
 * root project), one is enabled in a project, and it is found by its prefix, listed in the project,
 * and its objects' titles, projects and page content are asked for; a project administrator who enables
 * the other one is given a role of its administrators. An application enabled in two projects lists both
 * associations, and once deleted no project lists it and its prefix is free.
 */
public class IntegratedAppJobsTest {
    /**
     * smServer is started before the tests and stopped after them. create registers every
     * application with it to get the application's endpoint.
     */
    private static final StubIntegratedAppServer smServer = new StubIntegratedAppServer();

    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
        smServer.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        smServer.stop();
        // Removes the users made through ServerTestSupport.createUser, such as the project
        // administrator in the first test.
        ServerTestSupport.removeUsers();
    }

    /**
     * Fills a PluggableComponentDO with a name, description and prefix, base and go URLs built
     * from the name, and string flags set to "false". It also sets an endpoint from smServer and
     * no config parameters. It then creates the application as the admin and returns the created
     * object, whose key the tests use.
     */
    private static PluggableComponentDO create(PluggableComponents apps, UserSessionKey admin, String name,
                                               String prefix) throws Exception {
        PluggableComponentDO app = new PluggableComponentDO();
        app.setName(name);
        app.setDescription("Integrated application " + name);
        app.setPrefix(prefix);
        app.setPrefixinxml("false");
        app.setIsScmRequired("false");
        app.setBaseurl("http://localhost/" + name);
        app.setGourl("http://localhost/" + name + "/go");
        app.setEndpoint(smServer.addApplication(name));
        app.setConfigParameters(new PluggableComponentParameterDO[0]);
        return apps.createIntegratedApplication(admin, app);
    }

    @Test
    public void findsApplicationsAndObjectsByPrefix() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        PluggableComponents apps = (PluggableComponents) ServerTestSupport.api(PluggableComponents.class);
        String name = "ia" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        // substring(6) drops the first six characters of the name, so the prefix keeps the
        // trailing digits of the time. For example, ia1234567890123 gives P567890123, and the
        // second application gets Q567890123.
        PluggableComponentDO first = create(apps, admin, name, "P" + name.substring(6));
        PluggableComponentDO second = create(apps, admin, name + "b", "Q" + name.substring(6));
        // Only the first application is enabled in this project, so the project then lists exactly
        // one link. The enabling call must return an empty result.
        assertTrue(apps.enablePluggableComponent(admin, project.key(), first.key(),
                new PluggableComponentParameterDO[0], first.getPrefix()).isEmpty());

        assertEquals(first.key(), apps.getPluggableAppData(admin, first.getPrefix()).key());
        // getPlugIdByPrefix returns a guid string, so it is compared with second.key().getGuid().
        // The second application is found by its prefix even though it is not enabled in this
        // project.
        assertEquals(second.key().getGuid(), apps.getPlugIdByPrefix(admin, second.getPrefix()));
        LinkPluggableComponentList links = apps.listPluggableComponents(admin, project.key());
        assertEquals(1, links.size());
        assertEquals(project.key().getGuid(), ((LinkPluggableComponentRow) links.get(0)).getProject());

        // Registers object 12 with the stub under this application's name and project. The API
        // then addresses the object as the prefix, an underscore and the id, for example
        // P567890123_12.
        StubIntegratedApplication.addObject(name, "12", project.key().getGuid(), "Fix the login page");
        assertEquals("Fix the login page", apps.getIntegratedAppObjectTitle(admin, first.getPrefix() + "_12"));
        assertEquals(project.key().getGuid(), apps.getProjectIdByIntegratedAppObjectId(admin, first.getPrefix() + "_12"));
        // The page component content must be that single object rendered as one html list item of
        // id and title.
        assertEquals("<ul><li>12: Fix the login page</li></ul>", apps.getPageComponentContent(admin, first.key(),
                null, "login", project.key().getGuid(), 10, "en"));

        String user = ServerTestSupport.createUser("ia");
        // The new user is made a project administrator and logs in. The second application is then
        // enabled with that user's session, not the admin's.
        sfMain.makeProjectAdmin(admin, user, project.getPath());
        UserSessionKey userKey = ServerTestSupport.login(user, "Secret-pw1");
        assertTrue(apps.enablePluggableComponent(userKey, project.key(), second.key(),
                new PluggableComponentParameterDO[0], second.getPrefix()).isEmpty());
        // Each role title is followed by a semicolon. The expected text also starts with a
        // semicolon, so it must follow another role title and match this whole title.
        String roles = "";
        RoleList list = ((Rbac) ServerTestSupport.api(Rbac.class)).listRolesByProject(admin, project.getPath(), false);
        for (int i = 0; i < list.size(); i++) {
            roles += ((RoleRow) list.get(i)).getTitle() + ";";
        }
        assertTrue(roles, roles.contains(";" + second.getName() + " Administrator;"));
    }

    @Test
    public void deletingAnApplicationRemovesItFromItsProjects() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        PluggableComponents apps = (PluggableComponents) ServerTestSupport.api(PluggableComponents.class);
        // The timestamp name gives both projects and the prefix their own values for this run.
        String name = "id" + System.currentTimeMillis();
        PluggableComponentDO app = create(apps, admin, name, "D" + name.substring(6));
        ProjectDO[] projects = {sfMain.createProject(admin, name, "Project " + name, ""),
                sfMain.createProject(admin, name + "b", "Project " + name + "b", "")};
        // The association count is taken before enabling, because the check below expects it to
        // grow by exactly 2.
        List associations = apps.findIntegratedAppProjectAssociations(admin, app.key().getGuid());
        for (ProjectDO project : projects) {
            apps.enablePluggableComponent(admin, project.key(), app.key(), new PluggableComponentParameterDO[0],
                    app.getPrefix());
            // Each project is new and has only this link, so get(0) is the link just enabled. Its
            // getProjIntegratedAppId guid must appear among the application's associations.
            LinkPluggableComponentRow link = (LinkPluggableComponentRow) apps.listPluggableComponents(admin,
                    project.key()).get(0);
            assertTrue(apps.findIntegratedAppProjectAssociations(admin, app.key().getGuid())
                    .contains(link.getProjIntegratedAppId().getGuid()));
        }
        assertEquals(associations.size() + 2, apps.findIntegratedAppProjectAssociations(admin,
                app.key().getGuid()).size());

        // After deletion, neither project may list a link, no project row may carry the
        // application's key, and the prefix lookup is checked again.
        apps.deleteIntegratedApplication(admin, app.key().getGuid());
        for (ProjectDO project : projects) {
            assertEquals(0, apps.listPluggableComponents(admin, project.key()).size());
        }
        for (Object row : apps.listProjectPluggableComponents(admin)) {
            assertTrue(!app.key().equals(((LinkPluggableComponentRow) row).getId()));
        }
        assertEquals("", apps.getPlugIdByPrefix(admin, app.getPrefix()));
    }
}
