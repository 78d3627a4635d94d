package com.jalvinex.sf.server.scm;

import com.jalvinex.sf.server.api.scm.Scm;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.RepositoryRow;
import com.jalvinex.sf.server.services.scm.ScmFileRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SCM: against the in-process test adapter that the start deploys (no outside server), an external
 * system is added, a repository is created in a project and listed, and a commit to it is read back
 * with its files.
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
        assertEquals(1, list.size());
        RepositoryRow row = (RepositoryRow) list.get(0);
        assertEquals("Repo " + name, row.getTitle());
        assertEquals(system.key(), row.getSystemId());

        ScmFileRow file = new ScmFileRow();
        file.setFilename("src/Main.java");
        file.setVersion("2");
        file.setStatus("Modified");
        CommitDO commit = scm.createCommit(admin, repository.getPath(), "fix the loop", "Fix the loop",
                new ScmFileRow[]{file}, null);
        CommitDO read = scm.getCommitData(admin, commit.key());
        assertEquals(1, read.getFiles().size());
        assertEquals("src/Main.java", ((ScmFileRow) read.getFiles().get(0)).getFilename());
        assertEquals("2", ((ScmFileRow) read.getFiles().get(0)).getVersion());
    }
}
