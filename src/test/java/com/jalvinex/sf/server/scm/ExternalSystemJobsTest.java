/*
 * The JUnit tests run in the test JVM against the shared server, while main is the entry point of
 * a child JVM that runServer launches twice on a database of its own, dropped before and after.
 * The first child, in create mode, adds one system for each row of SYSTEMS and then makes a user
 * and a project. The second, in restart mode, starts on the same database and data dir, finds
 * those systems already stored, and only makes its own user and project. Each child reports
 * success only through its exit code, which runServer asserts together with the tail of the
 * child's output.
 */
package com.jalvinex.sf.server.scm;

import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.apps.sfmain.messaging.DevEmailTransport;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * External systems of the adapters that need no outside server (the generic SCM adapter, Git, the
 * in-process MOCK_SCM and the code-analysis adapter Blackduck): users and projects are created with
 * them present, also after a restart of the server on the same database and data dir (two servers
 * run one after the other in other JVMs, on a database of their own). Creating a user with a generic
 * SCM system present asks the site administrators by mail to approve the account on that system.
 */
public class ExternalSystemJobsTest {
    /**
     * Each row holds the adapter name and the system type that addSystem passes on; the adapter
     * name also begins the system's display name.
     */
    private static final String[][] SYSTEMS = {{"SCM Adapter", "SCM"}, {"Git", "SCM"}, {"MOCK_SCM", "SCM"},
            {"Blackduck", "BLACKDUCK"}};

    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
        // The approval test reads the sent mails back through DevEmailTransport's message list.
        DevEmailTransport.setDebugMode(true);
    }

    /**
     * Every system gets the same connection properties. The display name is the adapter plus the
     * suffix: row 0 with suffix es1 gives SCM Adapter es1, which is the text the approval mail is
     * matched against.
     */
    private static ExternalSystemDO addSystem(String[] system, String name) throws Exception {
        return ((SfMain) ServerTestSupport.api(SfMain.class)).addExternalSystem(ServerTestSupport.loginAdmin(),
                system[0] + " " + name, "d", system[0], system[1],
                new NamedValue[]{new NamedValue("HostName", "localhost"), new NamedValue("HostPort", "1"),
                        new NamedValue("RequireApproval", "false"), new NamedValue("RepositoryRootPath", "/scm"),
                        new NamedValue("Username", "admin"), new NamedValue("Password", "admin")});
    }

    /** Creates a super user (not counted against the licence) and a project. */
    private static void createUserAndProject(String name) throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        sfMain.createUser(admin, name, name + "@example.com", "Full " + name, "Org", Locale.US,
                TimeZone.getTimeZone("UTC"), UserStatus.ACTIVE, LicenseType.ALM, true, false,
                "Secret-pw1".toCharArray());
        sfMain.createProject(admin, name, "Project " + name, "");
    }

    /**
     * A server in its own JVM: with "create" it adds a system of each adapter, then it creates a user
     * and a project; it exits 0 when all worked.
     */
    public static void main(String[] args) throws Exception {
        int exit = 1;
        try {
            ServerTestSupport.start();
            // In restart mode the condition fails at once, so no systems are added and the child
            // works with the ones the create run left in the database.
            for (int i = 0; args[0].equals("create") && i < SYSTEMS.length; i++) {
                addSystem(SYSTEMS[i], args[1]);
            }
            // The mode prefixes the name, giving for example creaters1 and restartrs1, so the
            // second run never collides with the user and project made by the first.
            createUserAndProject(args[0] + args[1]);
            exit = 0;
        } finally {
            System.exit(exit);
        }
    }

    @Test
    public void creatingAUserWithAnScmSystemAsksTheAdministratorsToApprove() throws Exception {
        String name = "es" + System.currentTimeMillis();
        ExternalSystemDO system = addSystem(SYSTEMS[0], name);
        try {
            // The list is cleared here so that only the mails caused by this user and project are
            // looked at.
            DevEmailTransport.clearMessageList();
            createUserAndProject(name);
            String mails = "";
            for (Object kept : DevEmailTransport.getMessageList()) {
                // Subject and content are joined by a newline, so the expected text below matches
                // a subject followed by a body that begins with the second sentence.
                mails += ((MimeMessage) kept).getSubject() + "\n" + ((MimeMessage) kept).getContent() + "\n";
            }
            assertTrue(mails, mails.contains("A request on SCM Adapter " + name + " awaits approval\n"
                    + "A request on the unmanaged source code server SCM Adapter " + name + " ("
                    + system.key().getGuid() + ") waits for your approval."));
        } finally {
            ((SfMain) ServerTestSupport.api(SfMain.class)).deleteExternalSystem(ServerTestSupport.loginAdmin(),
                    system.key());
        }
    }

    @Test
    public void usersAndProjectsAreCreatedWithExternalSystemsAfterARestart() throws Exception {
        String url = System.getProperty("sf.db.url") + "_restart";
        String dataDir = Files.createTempDirectory("restart").toString();
        // The database is dropped first as well, so one left behind by an aborted earlier run
        // cannot carry its systems into the create run.
        dropDatabase(url);
        try {
            String name = "rs" + System.currentTimeMillis();
            runServer(url, dataDir, "create", name);
            runServer(url, dataDir, "restart", name);
        } finally {
            dropDatabase(url);
        }
    }

    /** Runs main in a new JVM on the database and data dir. */
    private static void runServer(String url, String dataDir, String mode, String name) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.add("-Djdk.attach.allowAttachSelf=true");
        command.add("--add-opens");
        command.add("java.base/java.lang=ALL-UNNAMED");
        command.add("-Dsf.db.url=" + url);
        command.add("-Dsf.data.dir=" + dataDir);
        // It serves no remote calls: it opens no port.
        command.add("-Dejbd.disabled=true");
        command.add("-cp");
        // An empty entry would add the working folder, which the container takes for a second module.
        command.add(System.getProperty("java.class.path").replaceAll("::+", ":").replaceAll("^:|:$", ""));
        command.add(ExternalSystemJobsTest.class.getName());
        command.add(mode);
        command.add(name);
        File output = File.createTempFile("server", ".out");
        output.deleteOnExit();
        int exit = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start().waitFor();
        String printed = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        // Only the last 5000 characters of output go into the failure message; Math.max keeps the
        // start at 0 when the output is shorter than that.
        assertEquals(mode + ": " + printed.substring(Math.max(0, printed.length() - 5000)), 0, exit);
    }

    private static void dropDatabase(String url) throws Exception {
        // Connects to the database named postgres on the same host by swapping the last path
        // segment and keeping any query, so …/sf_restart?x=1 becomes …/postgres?x=1. This is
        // needed because a database cannot be dropped while a connection is open on it.
        Connection conn = DriverManager.getConnection(url.replaceAll("/[^/?]+(\\?.*)?$", "/postgres$1"),
                System.getProperty("sf.db.user", "postgres"), System.getProperty("sf.db.password", ""));
        try {
            // The same pattern pulls out the segment itself, which is sf_restart in that example.
            String database = url.replaceAll("^.*/([^/?]+)(\\?.*)?$", "$1");
            conn.createStatement().execute("drop database if exists \"" + database + "\"");
            // The name with _reports appended is dropped as well, so neither database remains
            // between runs.
            conn.createStatement().execute("drop database if exists \"" + database + "_reports\"");
        } finally {
            conn.close();
        }
    }
}
