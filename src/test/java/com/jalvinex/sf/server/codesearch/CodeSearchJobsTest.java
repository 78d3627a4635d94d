/*
 * Builds repositories of a Subversion system served on a port chosen at startup, one per test, in
 * a fresh project with a time-based name. The first test turns code search on, writes a source
 * file into the repository's folder, creates a code search project for the repository and finds a
 * word of that file. The second adds a code-analysis system, enables analysis for the project,
 * adds a repository path and checks the status map through begin, a second path, cancel and
 * delete, then checks that a path the repository lacks is refused. The external system is removed
 * in a finally block so that a failed assertion does not leave it behind.
 */
package com.jalvinex.sf.server.codesearch;

import com.blackducksoftware.sdk.codesight.project.ProjectStatus;
import com.jalvinex.sf.server.api.blackduck.Blackduck;
import com.jalvinex.sf.server.api.codesearch.CodeSearch;
import com.jalvinex.sf.server.api.scm.Scm;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.testsupport.TestSupport;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataRow;
import com.jalvinex.sf.server.services.blackduck.BlackduckRepositoryList;
import com.jalvinex.sf.server.services.blackduck.BlackduckRepositoryRow;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.scm.InvalidRepositoryPathException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.stubs.scm.StubSubversionDaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Code search: a repository of a Subversion system (the stand-in SCM server keeps it as a local
 * folder, read through a file: URL) gets a code search project, which then finds a word of a file; and
 * a code-analysis repository, for a path that the repository has and not for one that it lacks, whose
 * analysis is begun, answers its status by sub-project, is cancelled and is removed.
 */
public class CodeSearchJobsTest {
    /**
     * Port of the daemon started in start, needed by createRepository to register each Subversion
     * system.
     */
    private static int smDaemonPort;

    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
        // The server must be running before the daemon's port is used to register systems.
        smDaemonPort = StubSubversionDaemon.start();
    }

    @AfterClass
    public static void stop() {
        // Stops the daemon after every test of this class has run.
        StubSubversionDaemon.stop();
    }

    /** A repository of a new Subversion system of the stand-in daemon, in the project. */
    private static RepositoryDO createRepository(ProjectDO project, String name) throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        // A new external system is added for each repository, with the name keeping systems of
        // different tests apart.
        ExternalSystemDO system = ServerTestSupport.addSubversionSystem("Subversion " + name, "SCM", smDaemonPort);
        // Created with the project's path, a repository name built from the same suffix, and the
        // key of the system just added.
        return ((Scm) ServerTestSupport.api(Scm.class)).createRepository(admin, project.getPath(), "repo" + name,
                "Repo " + name, "d", false, system.key(), "code");
    }

    @Test
    public void searchesTheFilesOfASubversionRepository() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        CodeSearch codeSearch = (CodeSearch) ServerTestSupport.api(CodeSearch.class);
        // Code search is switched on and pointed at a local address through the test-support API
        // before any code search call is made.
        ConfigurationDO configuration = sfMain.getConfiguration(admin);
        configuration.setCodeSearchEnabled(true);
        configuration.setCodeSightUrl("http://127.0.0.1/codesight");
        configuration.setCodeSightAdminUsername("admin");
        configuration.setCodeSightAdminPassword("admin");
        ((TestSupport) ServerTestSupport.api(TestSupport.class)).setConfiguration(admin, configuration);

        String name = "cs" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        RepositoryDO repository = createRepository(project, name);
        // The repository path is read as a local folder, so the file written into it becomes part
        // of the repository.
        File folder = new File(repository.getRepositoryPath());
        // The searched word appears only in this file, which is why exactly one hit is expected
        // below.
        Files.write(new File(folder, "Parser.java").toPath(), "class Parser { int quuxCount; }".getBytes("UTF-8"));

        codeSearch.createProject(admin, repository);
        String projectId = project.key().getGuid();
        assertTrue(codeSearch.checkProjectExists(admin, projectId, repository.key().getGuid()));
        // The project must already be indexed once createProject returns, with no polling in
        // between.
        assertEquals(ProjectStatus.INDEXED, codeSearch.getProjectStatus(admin, projectId, repository.key().getGuid()));
        CodeSearchDataList found = codeSearch.search(admin, "quuxCount");
        assertEquals(1, found.size());
        assertEquals("Parser.java", ((CodeSearchDataRow) found.get(0)).getFileName());
    }

    @Test
    public void analysesAPathThatTheSubversionRepositoryHas() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Blackduck blackduck = (Blackduck) ServerTestSupport.api(Blackduck.class);
        String name = "ca" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        RepositoryDO repository = createRepository(project, name);
        // Creates the path that the analysis repository will point at; mkdir returns true only if
        // the folder did not exist before, which holds for a new repository.
        assertTrue(new File(repository.getRepositoryPath(), "trunk").mkdir());
        ExternalSystemDO analysis = sfMain.addExternalSystem(admin, "Blackduck " + name, "d", "Blackduck", "BLACKDUCK",
                new NamedValue[]{new NamedValue("HostName", "localhost"), new NamedValue("HostPort", "1"),
                        new NamedValue("Username", "admin"), new NamedValue("Password", "admin")});
        // The finally block deletes the analysis system whether or not an assertion inside fails.
        try {
            BlackduckProjectKey analysed = blackduck.enableBlackduckForProject(admin, project.key()).key();
            // Points at a path created above, so creation must succeed.
            BlackduckRepositoryKey created = blackduck.createBlackduckRepository(admin, analysed, repository.key(),
                    "/trunk");
            BlackduckRepositoryList repositories = blackduck.getBlackduckProjectData(admin, analysed).getRepositoryList();
            assertEquals(1, repositories.size());
            assertEquals(created, ((BlackduckRepositoryRow) repositories.get(0)).getId());
            // The status map is keyed by this sub-project id, which is why it is read back from
            // the listing.
            String subProject = ((BlackduckRepositoryRow) repositories.get(0)).getExternalBlackduckProjectId();
            blackduck.beginAnalysis(admin, analysed);
            // Right after beginAnalysis, the one sub-project must report running.
            assertEquals("running", blackduck.getAnalysisStatus(admin, analysed).get(subProject));
            // A second path added after the analysis began gets its own entry, which must read
            // not_running while the first one keeps running.
            blackduck.createBlackduckRepository(admin, analysed, repository.key(), "/");
            Map status = blackduck.getAnalysisStatus(admin, analysed);
            assertEquals(2, status.size());
            assertTrue(status.containsValue("not_running"));
            assertEquals("running", status.get(subProject));
            // Cancelling moves the running sub-project back to not_running.
            blackduck.cancelAnalysis(admin, analysed);
            assertEquals("not_running", blackduck.getAnalysisStatus(admin, analysed).get(subProject));
            // Removing the first repository leaves only the entry of the second path in the status
            // map.
            blackduck.deleteBlackduckRepository(admin, created);
            assertEquals(1, blackduck.getAnalysisStatus(admin, analysed).size());
            try {
                // No branches folder was made, so this path must be refused with
                // InvalidRepositoryPathException.
                blackduck.createBlackduckRepository(admin, analysed, repository.key(), "/branches");
                fail("a path that the repository lacks");
            } catch (InvalidRepositoryPathException expected) {
            }
        } finally {
            sfMain.deleteExternalSystem(admin, analysis.key());
        }
    }
}
