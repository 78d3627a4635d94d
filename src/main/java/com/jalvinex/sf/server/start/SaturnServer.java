/*
 * Brings the server up in a fixed order. First come the database side (main and reporting
 * databases, schema and seed rows) and the settings file in the data dir. Next the embedded
 * container boots from one properties map. Then come extra JNDI bindings under the names the
 * deployed code looks up, and last the deployment and activation of services. start is
 * synchronized and remembers the resulting context, so a later call in the same JVM returns it
 * without repeating any step. main wraps this with exit status 1 on failure, a shutdown hook and
 * an endless wait.
 */
package com.jalvinex.sf.server.start;

import com.jalvinex.sf.common.configuration.SfGlobalOptionsManager;
import com.jalvinex.sf.common.configuration.SfPaths;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.PasswordUtil;
import com.jalvinex.sf.server.common.deployer.DeploymentManager;
import com.jalvinex.sf.server.common.deployer.DeploymentType;
import com.jalvinex.sf.server.services.ServiceManager;

import org.apache.axis.encoding.Base64;
import org.apache.openejb.AppContext;
import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.runtime.RuntimeConstants;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;

/**
 * The start of the server. It boots the embedded EJB container (OpenEJB) with the module "saturn"
 * (META-INF/ejb-jar.xml) on the PostgreSQL database named by the settings below, creates the
 * database and its schema where they are missing, deploys the server package through the
 * DeploymentManager (services and applications) and keeps serving.
 * <p>
 * Settings (system properties): sf.db.url (default jdbc:postgresql://localhost:5432/saturn),
 * sf.db.user (default postgres), sf.db.password (default empty), sf.data.dir (the data dir, default
 * ./data; a new one gets the settings of saturn-sf.properties), sf.reports.db.url (the datamart's
 * reporting database, bound at java:/jdbc.ReportsDS and created where missing; default sf.db.url
 * followed by "_reports", same user and password), sf.rmi.port (default 4201: the port of the ejbd
 * server on the loopback address, through which the remote homes serve callers in other JVMs, the
 * API protocol "rmi"). Any other OpenEJB setting may be given as a system property as well.
 */
public class SaturnServer {
    private static final Logger smLogger = Logger.getLogger(SaturnServer.class);

    /** The package descriptor of everything the server deploys. */
    public static final String PACKAGE_DESCRIPTOR = "/com/jalvinex/sf/server/start/saturn-package.xml";

    /** The database schema and the rows of a new install. */
    public static final String SCHEMA = "/saturn-schema.sql";
    public static final String SEED = "/saturn-seed.sql";

    /** The settings of a new install. */
    public static final String SETTINGS = "/saturn-sf.properties";

    /**
     * Set only as the last step of start, so a start that threw leaves this null and the next call
     * runs every step again.
     */
    private static Context smContext;

    public static void main(String[] args) throws Exception {
        try {
            start();
        } catch (Exception e) {
            // Exits with status 1, so a failed start never reaches the shutdown hook or the
            // endless wait below.
            smLogger.fatal("The server could not start", e);
            System.exit(1);
        }
        // Registered only after a successful start, so the hook only ever stops services that were
        // activated.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                ServiceManager.getInstance().stopServices();
            }
        });
        smLogger.info("Saturn server started");
        // A thread joining itself never returns normally; this keeps main alive while the
        // container serves.
        Thread.currentThread().join();
    }

    /**
     * Starts the server once in this JVM.
     *
     * @return the naming context of the container
     */
    public static synchronized Context start() throws Exception {
        if (smContext != null) {
            return smContext;
        }
        // The code that runs only inside the server (sequential ids: IdGenerator) knows it by this
        // setting of its host.
        if (System.getProperty("[Standalone]") == null) {
            System.setProperty("[Standalone]", "saturn");
        }
        // The JAAS login configuration ("SourceForge") that AuthenticationHelperBean logs users in with.
        if (System.getProperty("java.security.auth.login.config") == null) {
            System.setProperty("java.security.auth.login.config",
                    SaturnServer.class.getResource("/saturn-login.config").toString());
        }
        String url = System.getProperty("sf.db.url", "jdbc:postgresql://localhost:5432/saturn");
        String user = System.getProperty("sf.db.user", "postgres");
        String password = System.getProperty("sf.db.password", "");
        // The databases are prepared before the container boots, because the data sources declared
        // below point at them.
        createSchema(url, user, password);
        String reportsUrl = System.getProperty("sf.reports.db.url", url + "_reports");
        // Opened only to create the reporting database when it is missing, then closed at once.
        // Its tables are not checked.
        connect(reportsUrl, user, password).close();
        createSettings();
        // Velocity's own log goes to the data dir rather than the working folder.
        Velocity.setProperty(RuntimeConstants.RUNTIME_LOG, SfPaths.dataPath("velocity.log"));

        Properties properties = new Properties();
        properties.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
        properties.put("SaturnDS", "new://Resource?type=DataSource");
        properties.put("SaturnDS.JdbcDriver", "org.postgresql.Driver");
        properties.put("SaturnDS.JdbcUrl", url);
        properties.put("SaturnDS.UserName", user);
        properties.put("SaturnDS.Password", password);
        properties.put("ReportsDS", "new://Resource?type=DataSource");
        properties.put("ReportsDS.JdbcDriver", "org.postgresql.Driver");
        properties.put("ReportsDS.JdbcUrl", reportsUrl);
        properties.put("ReportsDS.UserName", user);
        properties.put("ReportsDS.Password", password);
        // The container's own files (the classes it generates for the CMP beans) go to the data dir.
        properties.put("openejb.base", SfPaths.dataPath());
        // With remotable on, ejbd listens only on the loopback address, on the port from
        // sf.rmi.port. The ejbds and admin listeners are switched off.
        properties.put("openejb.embedded.remotable", "true");
        properties.put("ejbd.bind", "127.0.0.1");
        properties.put("ejbd.port", System.getProperty("sf.rmi.port", "4201"));
        properties.put("ejbds.disabled", "true");
        properties.put("admin.disabled", "true");
        // Copied last, so any system property overrides the defaults above. For example, an
        // ejbd.bind given on the command line replaces the loopback bind.
        properties.putAll(System.getProperties());
        // Creating the context with the local factory boots the embedded container. The code below
        // reads its app contexts and persistence units, so it must come after this line.
        Context context = new InitialContext(properties);

        // The homes are named java:app/saturn/<Bean>!<home interface>. Outside a bean call (this
        // start, callers in the same JVM) "java:" names resolve in the container's global context,
        // so the module's "app" names are bound there too. The beans that the code looks up by
        // global name, as java:global/saturn/saturn/<Bean>!<home> (the application "saturn") or
        // java:global/saturn/ejb3beans/<Bean> (ServiceLocator), get those names as well.
        ContainerSystem containerSystem = SystemInstance.get().getComponent(ContainerSystem.class);
        Context root = containerSystem.getJNDIContext();
        Context global = (Context) root.lookup("global");
        for (AppContext appContext : containerSystem.getAppContexts()) {
            // Rebinding "app" in the root makes java:app names resolve outside bean calls. With
            // several apps, the last one's context is the one left bound.
            root.rebind("app", appContext.getAppJndiContext().lookup("app"));
            Object module = global.lookup(appContext.getId() + "/saturn");
            Context saturn = global.createSubcontext("saturn");
            // The same module object is bound under both names, so both global paths reach the
            // same beans.
            saturn.bind("saturn", module);
            saturn.bind("ejb3beans", module);
        }
        // IdGenerator gives the ids of the EJB3 object types through the id generators of the
        // persistence unit "saturn" (Hibernate), whose factory it looks up as java:/ManagerFactory.
        NamingEnumeration<NameClassPair> units = root.list("openejb/PersistenceUnit");
        // Only unit names starting with "saturn" and a space match; the space keeps a unit such as
        // saturn2 out. If several match, the last one listed stays bound as ManagerFactory.
        while (units.hasMore()) {
            String unit = units.next().getName();
            if (unit.startsWith("saturn ")) {
                root.rebind("ManagerFactory", root.lookup("openejb/PersistenceUnit/" + unit));
            }
        }
        // The datamart's reporting data source (DatamartDataSource).
        root.rebind("jdbc.ReportsDS", root.lookup("openejb/Resource/ReportsDS"));

        // The transaction's entity manager of the CMP entity beans, which DataSource.getConnection
        // flushes so that SQL sees the rows the beans wrote.
        root.rebind("CmpEntityManager", containerSystem.getBeanContext("Item").getJndiEnc().lookup("comp/env/openejb/cmp"));

        // Deployment comes after every binding above, because the deployed services look up those
        // names. Activation follows deployment.
        DeploymentManager.getDeploymentManager().deploy(DeploymentType.PACKAGE,
                SaturnServer.class.getResource(PACKAGE_DESCRIPTOR));
        ServiceManager.getInstance().activateServices();
        smContext = context;
        return context;
    }

    /**
     * Connects to the database, creating it where it doesn't exist.
     */
    private static Connection connect(String url, String user, String password) throws Exception {
        try {
            return DriverManager.getConnection(url, user, password);
        } catch (SQLException e) {
            // Only SQL state 3D000, which PostgreSQL reports for a missing database, leads to
            // creation. Any other failure, such as a wrong password, propagates.
            if (!"3D000".equals(e.getSQLState())) {
                throw e;
            }
            // No such database: create it through the server's maintenance database.
            String database = url.replaceAll("^.*/([^/?]+)(\\?.*)?$", "$1");
            Connection admin = DriverManager.getConnection(url.replaceAll("/[^/?]+(\\?.*)?$", "/postgres$1"), user, password);
            try {
                // Quoted, so the new database keeps the exact case of the name in the URL.
                admin.createStatement().execute("create database \"" + database + "\"");
            } finally {
                admin.close();
            }
            return DriverManager.getConnection(url, user, password);
        }
    }

    /**
     * Creates the database where it doesn't exist, and the schema and the rows of a new install
     * where the database has no tables yet.
     */
    private static void createSchema(String url, String user, String password) throws Exception {
        Connection conn = connect(url, user, password);
        try {
            // The presence of one table, project, stands for the whole schema. A database that
            // holds it is left alone even if other tables are missing; one without it gets both
            // scripts.
            ResultSet tables = conn.getMetaData().getTables(null, null, "project", new String[] {"TABLE"});
            boolean present = tables.next();
            tables.close();
            if (!present) {
                smLogger.info("Creating the database schema");
                // Schema before seed, since the seed rows go into the tables the schema creates.
                execute(conn, SCHEMA);
                execute(conn, SEED);
            }
        } finally {
            conn.close();
        }
    }

    /**
     * Writes the settings of a new install to the data dir where it has none, with a new random
     * shared secret (sfmain.shared_secret, the server credentials of ServerSession) and a new random
     * password of the SCM viewer.
     */
    private static void createSettings() throws Exception {
        File settings = new File(SfPaths.dataEtcPath(SfGlobalOptionsManager.OPTIONS_FILE_NAME));
        // Runs only when the file is absent, so an existing settings file, with its secret, is
        // never rewritten.
        if (!settings.isFile()) {
            settings.getParentFile().mkdirs();
            // Files.copy would throw if the target existed; the check above rules that out.
            Files.copy(SaturnServer.class.getResourceAsStream(SETTINGS), settings.toPath());
            // 24 random bytes give a 48-character hex secret.
            String secret = randomHex(24);
            // The SCM viewer's password (the account that code search reads repositories with),
            // kept encrypted under the shared secret as PasswordUtil.decryptDESPassword reads it.
            String scmPassword = Base64.encode(PasswordUtil.getDESCipher(Cipher.ENCRYPT_MODE, secret)
                    .doFinal(randomHex(12).getBytes("UTF-8")));
            // The leading newline keeps the first new key off the last line of the copied file.
            // ISO-8859-1 is the encoding java.util.Properties.load reads, and every appended
            // character is ASCII anyway.
            Files.write(settings.toPath(), ("\nsfmain.shared_secret=" + secret
                    + "\nconfiguration.scmUserEncryptedPassword=" + scmPassword + "\n").getBytes("ISO-8859-1"),
                    StandardOpenOption.APPEND);
            // Reloads so SfGlobalOptionsManager's options include the file just written.
            SfGlobalOptionsManager.reload();
        }
    }

    /** @return the hex digits of as many random bytes */
    private static String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < random.length; i++) {
            // OR-ing in 0x100 makes a 9-bit number whose hex form always has three digits, so
            // dropping the first keeps any leading zero. Example: byte 0x0a gives 0x10a, "10a",
            // then "0a".
            hex.append(Integer.toHexString((random[i] & 0xff) | 0x100).substring(1));
        }
        return hex.toString();
    }

    private static void execute(Connection conn, String resource) throws Exception {
        InputStream in = SaturnServer.class.getResourceAsStream(resource);
        // A statement ends at a semicolon followed by optional whitespace and then a newline or
        // the end of input. A semicolon in the middle of a line does not split it.
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";\\s*(\\n|$)");
        Statement statement = conn.createStatement();
        try {
            while (scanner.hasNext()) {
                // Only whole lines starting with -- are blanked. A comment after code on the same
                // line is sent to the database with its statement.
                String sql = scanner.next().replaceAll("(?m)^--.*$", "").trim();
                // Skips pieces left empty after comment removal, such as a comment-only block or
                // trailing whitespace.
                if (sql.length() > 0) {
                    statement.execute(sql);
                }
            }
        } finally {
            statement.close();
            // Closing the Scanner also closes the resource stream it reads.
            scanner.close();
        }
    }
}
