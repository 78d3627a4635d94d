/*
 * Session bean that checks the database schema against the version hardcoded here and confirms its
 * migration completed. verifySchemaVersion reads the first row of schema_version, joins its first
 * four columns with dots, compares that to the required version, then checks a completion flag in
 * the fifth column; a mismatch or SQL error surfaces as SfSystemException.
 */
package com.jalvinex.sf.server.apps.sfmain.schemaversion;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.DbConnection;
import com.jalvinex.sf.common.util.WrappedConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;

/**
 * Session bean that checks the version information in the schema version table
 */
public abstract class SchemaVersionHelperBean implements SessionBean {

    private static final Logger smLogger = Logger.getLogger(SchemaVersionHelperBean.class);

    public SchemaVersionHelperBean() {
    }

    public void ejbCreate() throws CreateException {
    }

    public void verifySchemaVersion() {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("verifying the schema version");
        }
        
        final String requiredVersion = "7.0.0.0";
        WrappedConnection conn = null;
        try {
            conn = DbConnection.getDbConnection();
            Statement statement = conn.createStatement();
            ResultSet resultSet = statement.executeQuery("SELECT * FROM schema_version");
            // Only the first row is read; with an empty table the column reads below throw
            // SQLException, which is rethrown as SfSystemException.
            resultSet.next();
            String actualVersion = resultSet.getObject(1) + "." + resultSet.getObject(2) +
                    "." + resultSet.getObject(3) + "." + resultSet.getObject(4);
            if (!requiredVersion.equals(actualVersion)) {
                throw new SfSystemException("Current database schema version (" + actualVersion +
                        ") doesn't match " + "system required version (" + requiredVersion + ").");
            }
            String is_complete_status = resultSet.getString(5);
            // Only the exact strings "t" and "1" count as complete; any other value fails even
            // when the version matches.
            if(!(is_complete_status.equals("t") || is_complete_status.equals("1")))                         
            	throw new SfSystemException("Though current database schema version (" + actualVersion +
                        ") match the " + "system required version (" + requiredVersion + ") ," + 
                        "the data migration did not end sucessfully OR had some issues. Please report this to the System Administrator");   
        } catch (SQLException e) {
            throw new SfSystemException(e);
        } finally {
            // The connection is closed whether the check passes or throws.
            if (conn != null) {
                conn.close();
            }
        }
    }
}
