/*
 * Each test logs in as admin through ServerTestSupport and works in a project named with a
 * timestamp, so runs on one database do not collide. The publishing test starts
 * StubSubversionDaemon, registers it as the internal SCM system, and then deletes the system and
 * stops the daemon in nested finally blocks. That cleanup is what lets new projects in the other
 * tests come without a publishing repository. The last test ends an admin session through a server
 * session opened with the shared secret, then checks that the dead key can write nothing.
 */
package com.jalvinex.sf.server.scm;

import com.jalvinex.sf.common.util.SharedSecretUtil;
import com.jalvinex.sf.server.api.scm.Scm;
import com.jalvinex.sf.server.api.session.ServerSession;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.RepositoryRow;
import com.jalvinex.sf.server.services.scm.ScmFileRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.stubs.scm.StubSubversionDaemon;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SCM: against the in-process test adapter that the start deploys (no outside server), an external
 * system is added, a repository is created in a project and listed, and a commit to it is read back
 * with its files. A new project gets its publishing repository on the internal Subversion system (the
 * stand-in SCM server), and the deletion of that system archives it.
 */
public class ScmJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void createRepositoryAndListIt() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Scm scm = (Scm) ServerTestSupport.api(Scm.class);
        String name = "s" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        ExternalSystemDO system = sfMain.addExternalSystem(admin, "Scm " + name, "d", "MOCK_SCM", "SCM", null);

        RepositoryDO repository = scm.createRepository(admin, project.getPath(), "repo" + name, "Repo " + name,
                "d", false, system.key(), "created in test");
        RepositoryList list = scm.listRepositories(admin, project.getPath());
        // Exactly one repository is expected: the project is new, and with no internal SCM system
        // present it gets no publishing repository of its own.
        assertEquals(1, list.size());
        RepositoryRow row = (RepositoryRow) list.get(0);
        assertEquals("Repo " + name, row.getTitle());
        assertEquals(system.key(), row.getSystemId());

        ScmFileRow file = new ScmFileRow();
        file.setFilename("src/Main.java");
        file.setVersion("2");
        file.setStatus("Modified");
        // The commit carries one file row; reading it back by key checks that the file's name and
        // version were stored with it.
        CommitDO commit = scm.createCommit(admin, repository.getPath(), "fix the loop", "Fix the loop",
                new ScmFileRow[]{file}, null);
        CommitDO read = scm.getCommitData(admin, commit.key());
        assertEquals(1, read.getFiles().size());
        assertEquals("src/Main.java", ((ScmFileRow) read.getFiles().get(0)).getFilename());
        assertEquals("2", ((ScmFileRow) read.getFiles().get(0)).getVersion());
    }

    @Test
    public void aNewProjectGetsAPublishingRepositoryOnTheInternalSubversionSystem() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        String name = "pub" + System.currentTimeMillis();
        // The daemon's port is handed to the system so that project creation can reach it.
        int port = StubSubversionDaemon.start();
        ExternalSystemDO system = ServerTestSupport.addSubversionSystem("Subversion " + name, "SCM_INTERNAL", port);
        // Declared outside the try so that the checks after the cleanup can still look at the
        // directory.
        File repository;
        try {
            ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
            Scm scm = (Scm) ServerTestSupport.api(Scm.class);
            RepositoryList list = scm.listRepositories(admin, project.getPath());
            assertEquals(1, list.size());
            assertEquals("Publishing", ((RepositoryRow) list.get(0)).getTitle());
            assertEquals("Repository for the remote publishing of the project",
                    ((RepositoryRow) list.get(0)).getDescription());
            RepositoryKey key = (RepositoryKey) ((RepositoryRow) list.get(0)).getId();
            // This is the repository's path on disk, which must exist as a directory while the
            // system is present.
            repository = new File(scm.getRepositoryData(admin, key).getRepositoryPath());
            assertTrue(repository.isDirectory());
        } finally {
            // Later projects would make their repositories on it: the deletion archives them.
            try {
                // The inner try makes the daemon stop even when the deletion throws.
                sfMain.deleteExternalSystem(admin, system.key());
            } finally {
                StubSubversionDaemon.stop();
            }
        }
        assertEquals(0, sfMain.listExternalSystems(admin, "SCM_INTERNAL").size());
        assertFalse(repository.exists());
        // Archiving moves the repository into an archive folder beside it. The archived name is
        // the repository's name, a dot and a suffix, so a repository pub1 ends up under a name
        // starting with pub1. followed by that suffix.
        File[] archived = new File(repository.getParentFile(), "archive").listFiles();
        assertEquals(1, archived.length);
        assertTrue(archived[0].getName().startsWith(repository.getName() + "."));
    }

    @Test
    public void aLoggedOutSessionWritesNoAuthorizedKeys() throws Exception {
        Scm scm = (Scm) ServerTestSupport.api(Scm.class);
        UserSessionKey gone = ServerTestSupport.loginAdmin();
        ServerSession session = (ServerSession) ServerTestSupport.api(ServerSession.class);
        // A server session opened with the shared secret is what may end another session; ending
        // it turns gone into the key of a logged-out admin.
        session.deleteUserSession(session.createServerSession(SharedSecretUtil.getSharedSecret().toCharArray()), gone);
        // The timestamp makes this key text unique, so the stored keys can equal it only if this
        // very call wrote them.
        String keys = "ssh-rsa AAAAB3NzaC1yc2E" + System.currentTimeMillis() + " admin@host";
        try {
            scm.createAuthorizedKeysFile(gone, "admin", keys);
            fail("a logged-out session wrote the keys");
        } catch (InvalidUserSessionException expected) {
        }
        // The keys are read with a fresh admin session; anything other than the text tried above
        // means the refused call wrote nothing.
        assertFalse(keys.equals(scm.getAuthorizedKeys(ServerTestSupport.loginAdmin(), "admin")));
    }
}
