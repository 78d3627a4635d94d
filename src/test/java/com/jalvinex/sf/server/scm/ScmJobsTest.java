package com.jalvinex.sf.server.scm;

import com.jalvinex.sf.server.api.scm.Scm;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.common.deployer.DeploymentManager;
import com.jalvinex.sf.server.common.deployer.DeploymentType;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.RepositoryRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SCM: against the in-process test adapter (deployed here, no outside server), an external system
 * is added, a repository is created in a project and listed.
 */
public class ScmJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
        DeploymentManager.getDeploymentManager().deploy(DeploymentType.ADAPTER,
                ScmJobsTest.class.getResource("/com/jalvinex/sf/server/scm/MockScmAdapter.xml"));
    }

    @Test
    public void createRepositoryAndListIt() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Scm scm = (Scm) ServerTestSupport.api(Scm.class);
        String name = "s" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        ExternalSystemDO system = sfMain.addExternalSystem(admin, "Scm " + name, "d", "MOCK_SCM", "SCM", null);

        scm.createRepository(admin, project.getPath(), "repo" + name, "Repo " + name, "d", false,
                system.key(), "created in test");
        RepositoryList list = scm.listRepositories(admin, project.getPath());
        assertEquals(1, list.size());
        RepositoryRow row = (RepositoryRow) list.get(0);
        assertEquals("Repo " + name, row.getTitle());
        assertEquals(system.key(), row.getSystemId());
    }
}
