/*
 * Shared setup for the server tests. start() fills in default database URL and data directory
 * properties, starts SaturnServer and writes the hash of PASSWORD over the admin password in
 * sfuser, so the login helpers can succeed. Every other helper works through
 * ClientSideApiStubFactory stubs, and each login opens a new server session with the shared secret
 * before the user session. Users that tests create are recorded in smUsers through madeUser and
 * set to removed by removeUsers, which test classes call after their tests.
 */
package com.jalvinex.sf.server.start;

import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.common.util.PasswordUtil;
import com.jalvinex.sf.common.util.SharedSecretUtil;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.session.ServerSession;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.tracker.Trackers;
import com.jalvinex.sf.server.common.DataSource;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.ServerSessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.stubs.scm.StubSubversionDaemon;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Boots the server once for all tests (on the database saturn_test unless sf.db.url is set) and
 * logs in as the administrator through the API stubs.
 */
public class ServerTestSupport {
    /**
     * Clear-text admin password for all tests: start() stores its hash, and the login helpers and
     * the RMI client send it.
     */
    static final String PASSWORD = "admin-test-pw";

    public static synchronized void start() throws Exception {
        // The properties are set before SaturnServer.start is called, and only when the caller
        // hasn't given them.
        if (System.getProperty("sf.db.url") == null) {
            System.setProperty("sf.db.url", "jdbc:postgresql://localhost:5432/saturn_test");
        }
        if (System.getProperty("sf.data.dir") == null) {
            // The first call creates a fresh temp directory; later calls and the RMI child process
            // see the same path.
            System.setProperty("sf.data.dir", Files.createTempDirectory("saturn").toString());
        }
        SaturnServer.start();
        // The administrator's first password is set by the operator.
        Connection conn = DataSource.getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement("update sfuser set password = ? where username = ?");
            // The stored value is the PasswordUtil hash of PASSWORD, the same password that
            // loginAdmin sends.
            ps.setString(1, PasswordUtil.generatePasswordHash(PASSWORD.toCharArray()));
            ps.setString(2, "admin");
            ps.executeUpdate();
        } finally {
            // The connection is closed on both paths, so a failing update still releases it.
            conn.close();
        }
    }

    /** Gets the stub of an API interface through the factory, as callers do. */
    public static Object api(Class apiInterface) {
        // Uses the factory's one-argument form with no protocol named; RemoteApiTest names rmi
        // explicitly.
        return ClientSideApiStubFactory.getClientSideApiStub(apiInterface);
    }

    /** Logs in as the administrator. */
    public static UserSessionKey loginAdmin() throws Exception {
        ServerSession session = (ServerSession) api(ServerSession.class);
        // Nothing is cached: each call opens a new server session with the shared secret and
        // returns a new UserSessionKey for admin.
        ServerSessionKey server = session.createServerSession(SharedSecretUtil.getSharedSecret().toCharArray());
        return session.createUserSession(server, "test", "admin".toCharArray(), PASSWORD.toCharArray(),
                new String[0], true, true, true);
    }

    /** Creates a project named by the prefix and the time, and a tracker in it. */
    public static TrackerDO createTracker(UserSessionKey admin, String prefix) throws Exception {
        String name = prefix + System.currentTimeMillis();
        SfMain sfMain = (SfMain) api(SfMain.class);
        Trackers trackers = (Trackers) api(Trackers.class);
        // createProject returns the new project, and its key becomes the tracker's parent; the
        // tracker is always named bugs with the title Bugs.
        return trackers.createTrackerFolder(admin, sfMain.createProject(admin, name, "Project " + name, "").key(),
                "bugs", "Bugs", "", null, null);
    }

    /** Creates an active ALM user named by the prefix and a number, with the password Secret-pw1, for {@link #removeUsers()}. */
    public static String createUser(String prefix) throws Exception {
        // nanoTime modulo 10^9 keeps the suffix to at most nine digits, e.g. prefix ra and
        // remainder 123456789 give ra123456789.
        String name = prefix + System.nanoTime() % 1000000000L;
        ((SfMain) api(SfMain.class)).createUser(loginAdmin(), name, name + "@example.com", "Full " + name, "Org",
                Locale.US, TimeZone.getTimeZone("UTC"), UserStatus.ACTIVE, LicenseType.ALM, false, false,
                "Secret-pw1".toCharArray());
        // Recording the name lets removeUsers free this user's place later.
        return madeUser(name);
    }

    /** Logs the user in through the server session. */
    public static UserSessionKey login(String username, String password) throws Exception {
        ServerSession session = (ServerSession) api(ServerSession.class);
        // Same steps as loginAdmin, for any user and with the client name t.
        ServerSessionKey server = session.createServerSession(SharedSecretUtil.getSharedSecret().toCharArray());
        return session.createUserSession(server, "t", username.toCharArray(), password.toCharArray(),
                new String[0], true, true, true);
    }

    /** Adds a Subversion system of the stand-in SCM server on the port, of the adapter category (SCM, SCM_INTERNAL). */
    public static ExternalSystemDO addSubversionSystem(String title, String category, int port) throws Exception {
        // Logs in as admin again on each call; the host is loopback, the port is the caller's, and
        // RepositoryBaseUrl comes from StubSubversionDaemon.
        return ((SfMain) api(SfMain.class)).addExternalSystem(loginAdmin(), title, "d", "Subversion", category,
                new NamedValue[]{new NamedValue("HostName", "127.0.0.1"), new NamedValue("HostPort", "" + port),
                        new NamedValue("RequireApproval", "false"), new NamedValue("RepositoryRootPath", "/svnroot"),
                        new NamedValue("RepositoryBaseUrl", StubSubversionDaemon.getRepositoryBaseUrl())});
    }

    /**
     * Names recorded by madeUser, shared by all test classes in this JVM until removeUsers clears
     * the list.
     */
    private static final List<String> smUsers = new ArrayList<String>();

    /** Notes a counted user that a test made, for {@link #removeUsers()}. */
    public static String madeUser(String username) {
        // Duplicates are kept, so the same user would be set to removed once for each entry.
        smUsers.add(username);
        return username;
    }

    /**
     * Sets the users that the tests made to status removed, which frees their places: an unlicensed
     * install counts at most 10 users, and all test classes share one database.
     */
    public static void removeUsers() throws Exception {
        // Each user is read, only its status is changed, and the whole record is written back.
        UserSessionKey admin = loginAdmin();
        SfMain sfMain = (SfMain) api(SfMain.class);
        for (String name : smUsers) {
            UserDO user = sfMain.getUserData(admin, name);
            user.setStatus(UserStatus.REMOVED);
            sfMain.setUserData(admin, user);
        }
        // Cleared after the loop so a later class doesn't process the same names again.
        smUsers.clear();
    }
}
