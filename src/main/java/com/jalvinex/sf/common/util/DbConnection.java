package com.jalvinex.sf.common.util;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.DataSource;

import java.sql.SQLException;

/**
 * Hands out connections of the server's database (the DataSource of
 * {@link com.jalvinex.sf.server.common.DataSource}) for plain JDBC work outside the entity beans.
 */
public class DbConnection {

    private DbConnection() {
    }

    /**
     * @return a new connection; the caller closes it
     * @throws SfSystemException if no connection can be had
     */
    public static WrappedConnection getDbConnection() {
        try {
            return new WrappedConnection(DataSource.getConnection());
        }
        catch (SQLException e) {
            throw new SfSystemException(e);
        }
    }
}
