package com.jalvinex.sf.server.common;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Simple class used to access a cached DataSource for reporting.
 */
public class DatamartDataSource {

    /**
     * Get a handle to the Logger for this class.
     */
    private static final Logger smLogger = Logger.getLogger(DatamartDataSource.class);


    /**
     * JNDI name of the reporting datasource.
     */
    private static final String DATASOURCE_JNDI_NAME = "java:/jdbc.ReportsDS";

    /**
     * Cache the DataSource.
     */
    private static javax.sql.DataSource smDataSource;

    /**
     * Cache the database type.
     */
    private static String smDatabaseType = null;


    /**
     * For the first use of this class, get a connection to datasource, and determine database type.
     *
     * @throws java.sql.SQLException If there is a sql error.
     */
    private static void initialize() throws SQLException {

        if (smLogger.isInfoEnabled()) {
            smLogger.info("Initializing cached DataSource (reporting)");
        }
        Connection conn = null;
        try {
            InitialContext ic = new InitialContext();
            // smDataSource is assigned before the connection test, so it can hold a value even
            // when initialization fails.
            smDataSource = (javax.sql.DataSource) ic.lookup(DATASOURCE_JNDI_NAME);
            conn = smDataSource.getConnection();
            smDatabaseType = conn.getMetaData().getDatabaseProductName();
            // A null product name is rejected so that smDatabaseType never becomes a non-null
            // value that callers cannot use.
            if (smDatabaseType == null) {
                smLogger.error("Driver returned a null product name.");
                throw new SfSystemException();
            }
            if (smLogger.isInfoEnabled()) {
                smLogger.info("Datasource (reporting) transaction isolation level: " + conn.getTransactionIsolation());
            }
        } catch (NamingException e) {
            smLogger.error("Failed to set up DataSource in initial deploy.");
            // A JNDI failure is wrapped in an unchecked SfSystemException, while SQL failures
            // reach the caller unchanged.
            throw new SfSystemException(e);
        } catch (SQLException e) {
            smLogger.error("Failed to establish database connection");
            throw e;
        } finally {
            // The probe connection is closed here, and only the DataSource is cached. If close
            // fails, its exception replaces any exception thrown from the try block.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    throw new SfSystemException(e);
                }
            }
        }
        if (smLogger.isInfoEnabled()) {
            smLogger.info("Done initializing cached DataSource (reporting)");
        }
    }

    /**
     * Get the DataSource for lookups.
     *
     * @return The DataSource being used to lookup connections.
     * @throws java.sql.SQLException If there is a sql error.
     */

    public static javax.sql.DataSource getDataSource() throws SQLException {

        // smDatabaseType, not smDataSource, marks initialization as done. It is set only after a
        // connection succeeds and reports a product name, so a failed lookup or connection leaves
        // it null and the next call retries.
        if (smDatabaseType == null) {
            initialize();
        }
        return smDataSource;
    }

    /**
     * Get the database type, as reported by the driver's product name.
     *
     * @return The database type.
     * @throws java.sql.SQLException If there is a sql error.
     */

    public static String getDatabaseType() throws SQLException {

        if (smDatabaseType == null) {
            initialize();
        }
        return smDatabaseType;
    }
}
