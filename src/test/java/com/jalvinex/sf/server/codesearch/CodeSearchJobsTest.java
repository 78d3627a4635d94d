package com.jalvinex.sf.server.codesearch;

import com.blackducksoftware.sdk.codesight.project.ProjectStatus;
import com.jalvinex.sf.common.util.SharedSecretUtil;
import com.jalvinex.sf.server.api.codesearch.CodeSearch;
import com.jalvinex.sf.server.api.scm.Scm;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.testsupport.TestSupport;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataRow;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.stubs.scm.StubSubversionDaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.axis.encoding.Base64;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Code search: a repository of a Subversion system (the stand-in SCM server keeps it as a local
 * folder, read through a file: URL) gets a code search project, which then finds a word of a file.
 */
public class CodeSearchJobsTest {
    private static int smDaemonPort;

    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
        smDaemonPort = StubSubversionDaemon.start();
    }

    @AfterClass
    public static void stop() {
        StubSubversionDaemon.stop();
    }

    /** The setting of the SCM viewer's password, encrypted with the shared secret as the server reads it. */
    private static String encrypt(String password) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-1").digest(SharedSecretUtil.getSharedSecret().getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        return Base64.encode(cipher.doFinal(password.getBytes("UTF-8")));
    }

    @Test
    public void searchesTheFilesOfASubversionRepository() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Scm scm = (Scm) ServerTestSupport.api(Scm.class);
        CodeSearch codeSearch = (CodeSearch) ServerTestSupport.api(CodeSearch.class);
        ConfigurationDO configuration = sfMain.getConfiguration(admin);
        configuration.setCodeSearchEnabled(true);
        configuration.setCodeSightUrl("http://127.0.0.1/codesight");
        configuration.setCodeSightAdminUsername("admin");
        configuration.setCodeSightAdminPassword("admin");
        configuration.setScmUserEncryptedPassword(encrypt("viewer"));
        ((TestSupport) ServerTestSupport.api(TestSupport.class)).setConfiguration(admin, configuration);

        String name = "cs" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        ExternalSystemDO system = sfMain.addExternalSystem(admin, "Subversion " + name, "d", "Subversion", "SCM",
                new NamedValue[]{new NamedValue("HostName", "127.0.0.1"), new NamedValue("HostPort", "" + smDaemonPort),
                        new NamedValue("RequireApproval", "false"), new NamedValue("RepositoryRootPath", "/svnroot"),
                        new NamedValue("RepositoryBaseUrl", StubSubversionDaemon.getRepositoryBaseUrl())});
        RepositoryDO repository = scm.createRepository(admin, project.getPath(), "repo" + name, "Repo " + name, "d",
                false, system.key(), "code");
        File folder = new File(repository.getRepositoryPath());
        Files.write(new File(folder, "Parser.java").toPath(), "class Parser { int quuxCount; }".getBytes("UTF-8"));

        codeSearch.createProject(admin, repository);
        String projectId = project.key().getGuid();
        assertTrue(codeSearch.checkProjectExists(admin, projectId, repository.key().getGuid()));
        assertEquals(ProjectStatus.INDEXED, codeSearch.getProjectStatus(admin, projectId, repository.key().getGuid()));
        CodeSearchDataList found = codeSearch.search(admin, "quuxCount");
        assertEquals(1, found.size());
        assertEquals("Parser.java", ((CodeSearchDataRow) found.get(0)).getFileName());
    }
}
