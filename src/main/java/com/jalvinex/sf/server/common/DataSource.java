/*
 * Resolves the server's javax.sql.DataSource once, on first successful use, and caches it together
 * with the product name the driver reports, so later calls do not go back to JNDI. getDataSource
 * and getDatabaseType both call initialize while the type is still null. initialize calls lookup,
 * which prefers JNDI and otherwise builds a PostgreSQL DataSource from system properties, and then
 * opens one probe connection to read the metadata. getConnection flushes pending CMP entity
 * changes and then hands out a new connection from the cached DataSource.
 */
package com.jalvinex.sf.server.common;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;

import org.postgresql.ds.PGSimpleDataSource;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.TransactionRequiredException;

/**
 * Cached access to the server's main DataSource. The DataSource is looked up in JNDI under the
 * name given by the system property "sf.datasource.jndiName" (default
 * "java:openejb/Resource/SaturnDS"). When that lookup fails and the system property
 * "sf.datasource.url" names a JDBC URL (e.g. jdbc:postgresql://localhost/saturn), a plain
 * PostgreSQL DataSource is built from it, with "sf.datasource.user" and "sf.datasource.password".
 */
public class DataSource {

    private static final Logger smLogger = Logger.getLogger(DataSource.class);

    /**
     * Setting that names the JNDI entry of the DataSource.
     */
    public static final String JNDI_NAME_PROPERTY = "sf.datasource.jndiName";

    /**
     * JNDI name used when the setting is absent.
     */
    public static final String DEFAULT_JNDI_NAME = "java:openejb/Resource/SaturnDS";

    /**
     * Setting holding a JDBC URL, used when there is no JNDI entry.
     */
    public static final String URL_PROPERTY = "sf.datasource.url";

    /**
     * Assigned together with smDatabaseType, and only after a probe connection has succeeded, so a
     * non-null type implies this field holds a working DataSource.
     */
    private static javax.sql.DataSource smDataSource;

    /**
     * Serves as the initialized flag: null means initialize has not yet succeeded, and every
     * public getter tries it again.
     */
    private static String smDatabaseType;

    /**
     * Looks the DataSource up and asks one connection for the database product name.
     */
    private static synchronized void initialize() {
        // Checked again under the class lock because two threads can both see a null type in the
        // getters before either of them enters initialize.
        if (smDatabaseType != null) {
            return;
        }
        javax.sql.DataSource dataSource = lookup();
        Connection conn = null;
        try {
            conn = dataSource.getConnection();
            String databaseType = conn.getMetaData().getDatabaseProductName();
            if (databaseType == null) {
                smLogger.error("Driver returned a null product name.");
                throw new SfSystemException("Driver returned a null product name.");
            }
            // Both fields are set only once the product name is known, so a failed probe leaves
            // the class uninitialized and the next call repeats the whole lookup instead of
            // caching a DataSource that failed.
            smDataSource = dataSource;
            smDatabaseType = databaseType;
        } catch (SQLException e) {
            smLogger.error("Failed to establish database connection", e);
            throw new SfSystemException(e);
        } finally {
            // The probe connection is used only for metadata; closing it in finally releases it on
            // success and on failure, and a failed close is only logged so it does not replace the
            // original result or exception.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    smLogger.warn("Could not close the probe connection", e);
                }
            }
        }
    }

    private static javax.sql.DataSource lookup() {
        String jndiName = System.getProperty(JNDI_NAME_PROPERTY, DEFAULT_JNDI_NAME);
        try {
            return (javax.sql.DataSource) new InitialContext().lookup(jndiName);
        } catch (NamingException e) {
            String url = System.getProperty(URL_PROPERTY);
            if (url == null) {
                smLogger.error("No DataSource under " + jndiName + " and no " + URL_PROPERTY + " setting");
                throw new SfSystemException(e);
            }
            PGSimpleDataSource dataSource = new PGSimpleDataSource();
            dataSource.setURL(url);
            // User and password are each optional; a missing property leaves that value unset on
            // the DataSource rather than setting it to null.
            if (System.getProperty("sf.datasource.user") != null) {
                dataSource.setUser(System.getProperty("sf.datasource.user"));
            }
            if (System.getProperty("sf.datasource.password") != null) {
                dataSource.setPassword(System.getProperty("sf.datasource.password"));
            }
            return dataSource;
        }
    }

    /**
     * @return the DataSource of the server's database
     */
    public static javax.sql.DataSource getDataSource() {
        // Unsynchronized fast path: once the type is set, callers skip the class lock.
        if (smDatabaseType == null) {
            initialize();
        }
        return smDataSource;
    }

    /**
     * @return the database product name reported by the driver, e.g. "PostgreSQL"
     */
    public static String getDatabaseType() {
        if (smDatabaseType == null) {
            initialize();
        }
        return smDatabaseType;
    }

    /**
     * @return a new connection from the DataSource; the caller closes it. Within a transaction the
     *         changes of the CMP entity beans are written first, so that its SQL sees them.
     */
    public static Connection getConnection() throws SQLException {
        // Flushing first makes pending entity-bean changes of the current transaction visible to
        // SQL run on the new connection; this JNDI name is fixed and does not come from the system
        // properties.
        try {
            ((EntityManager) new InitialContext().lookup("java:/CmpEntityManager")).flush();
        } catch (NamingException | TransactionRequiredException e) {
            // No CMP persistence unit bound, or no transaction: nothing to write.
        }
        return getDataSource().getConnection();
    }
}
