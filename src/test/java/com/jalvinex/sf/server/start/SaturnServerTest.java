package com.jalvinex.sf.server.start;

import com.jalvinex.sf.common.util.PasswordUtil;
import com.jalvinex.sf.common.util.SharedSecretUtil;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.session.ServerSession;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.common.DataSource;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.types.ServerSessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's start: the server boots in its container, the administrator logs in through the
 * API stubs, creates a project and finds it in the project list.
 */
public class SaturnServerTest {
    private static final String PASSWORD = "admin-test-pw";

    @BeforeClass
    public static void start() throws Exception {
        if (System.getProperty("sf.db.url") == null) {
            System.setProperty("sf.db.url", "jdbc:postgresql://localhost:5432/saturn_test");
        }
        if (System.getProperty("sf.data.dir") == null) {
            System.setProperty("sf.data.dir", Files.createTempDirectory("saturn").toString());
        }
        SaturnServer.start();
        // The administrator's first password is set by the operator.
        Connection conn = DataSource.getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement("update sfuser set password = ? where username = ?");
            ps.setString(1, PasswordUtil.generatePasswordHash(PASSWORD.toCharArray()));
            ps.setString(2, "admin");
            ps.executeUpdate();
        } finally {
            conn.close();
        }
    }

    @Test
    public void adminCreatesAProjectAndFindsItInTheList() throws Exception {
        ServerSession session = (ServerSession) ClientSideApiStubFactory.getClientSideApiStub(ServerSession.class);
        ServerSessionKey server = session.createServerSession(SharedSecretUtil.getSharedSecret().toCharArray());
        UserSessionKey admin = session.createUserSession(server, "test", "admin".toCharArray(),
                PASSWORD.toCharArray(), new String[0], true, true, true);

        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        String name = "p" + System.currentTimeMillis();
        sfMain.createProject(admin, name, "Project " + name, "");

        ProjectList projects = sfMain.getProjectList(admin, null);
        boolean found = false;
        for (int i = 0; i < projects.size(); i++) {
            found |= ("Project " + name).equals(((ProjectRow) projects.get(i)).getTitle());
        }
        assertTrue("created project is listed", found);
    }
}
