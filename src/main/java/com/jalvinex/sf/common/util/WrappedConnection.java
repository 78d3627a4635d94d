/*
 * Holds one JDBC connection for the wrapper's whole life and forwards each Connection method to it
 * one for one, so the autocommit mode, open transaction, savepoints and closed state are all those
 * of the wrapped connection. Only close() departs from plain forwarding: it catches SQLException
 * and logs it. unwrap and isWrapperFor look at the wrapper itself first and then ask the wrapped
 * connection. Statements, LOBs and metadata come back as the wrapped connection returns them,
 * without their own wrappers.
 */
package com.jalvinex.sf.common.util;

import com.jalvinex.sf.common.logger.Logger;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * A JDBC connection of the server's database ({@link DbConnection}) that passes every call to the
 * connection it wraps, except {@link #close()}, which never throws: a failure to close is logged, so
 * that callers can close the connection in a finally block without handling SQLException.
 */
public class WrappedConnection implements Connection {

    /**
     * Used only by close(), to record the close failures that it does not pass on.
     */
    private static final Logger smLogger = Logger.getLogger(WrappedConnection.class);

    /**
     * Set once in the constructor and never replaced, so each forwarded call reaches the same
     * connection.
     */
    private final Connection mConnection;

    /**
     * @param connection the connection to wrap
     */
    public WrappedConnection(Connection connection) {
        // Null is not rejected here; with null, the first forwarded call throws
        // NullPointerException, and so does close(), since only SQLException is caught.
        mConnection = connection;
    }

    /**
     * Closes the connection (returns it to its pool); a failure is logged, not thrown.
     */
    public void close() {
        // Only SQLException is caught; a RuntimeException from the driver still reaches the
        // caller.
        try {
            mConnection.close();
        }
        catch (SQLException e) {
            // The caller gets no sign of the failure, and isClosed() afterwards reports whatever
            // the wrapped connection reports.
            smLogger.warn("Could not close a database connection", e);
        }
    }

    public void abort(Executor p0) throws SQLException {
        // Unlike close(), abort passes its SQLException on to the caller.
        mConnection.abort(p0);
    }

    public void clearWarnings() throws SQLException {
        mConnection.clearWarnings();
    }

    public void commit() throws SQLException {
        // Commit and rollback failures propagate as they are, so transactional code still has to
        // handle them even though close() does not throw.
        mConnection.commit();
    }

    public Array createArrayOf(String p0, Object[] p1) throws SQLException {
        return mConnection.createArrayOf(p0, p1);
    }

    public Blob createBlob() throws SQLException {
        return mConnection.createBlob();
    }

    public Clob createClob() throws SQLException {
        return mConnection.createClob();
    }

    public NClob createNClob() throws SQLException {
        return mConnection.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException {
        return mConnection.createSQLXML();
    }

    public Statement createStatement() throws SQLException {
        // The statement comes from the wrapped connection and is not wrapped, so closing it or its
        // result sets goes straight to that connection's objects.
        return mConnection.createStatement();
    }

    public Statement createStatement(int p0, int p1) throws SQLException {
        return mConnection.createStatement(p0, p1);
    }

    public Statement createStatement(int p0, int p1, int p2) throws SQLException {
        return mConnection.createStatement(p0, p1, p2);
    }

    public Struct createStruct(String p0, Object[] p1) throws SQLException {
        return mConnection.createStruct(p0, p1);
    }

    public boolean getAutoCommit() throws SQLException {
        return mConnection.getAutoCommit();
    }

    public String getCatalog() throws SQLException {
        return mConnection.getCatalog();
    }

    public Properties getClientInfo() throws SQLException {
        return mConnection.getClientInfo();
    }

    public String getClientInfo(String p0) throws SQLException {
        return mConnection.getClientInfo(p0);
    }

    public int getHoldability() throws SQLException {
        return mConnection.getHoldability();
    }

    public DatabaseMetaData getMetaData() throws SQLException {
        return mConnection.getMetaData();
    }

    public int getNetworkTimeout() throws SQLException {
        return mConnection.getNetworkTimeout();
    }

    public String getSchema() throws SQLException {
        return mConnection.getSchema();
    }

    public int getTransactionIsolation() throws SQLException {
        return mConnection.getTransactionIsolation();
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException {
        return mConnection.getTypeMap();
    }

    public SQLWarning getWarnings() throws SQLException {
        return mConnection.getWarnings();
    }

    public boolean isClosed() throws SQLException {
        return mConnection.isClosed();
    }

    public boolean isReadOnly() throws SQLException {
        return mConnection.isReadOnly();
    }

    public boolean isValid(int p0) throws SQLException {
        return mConnection.isValid(p0);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // The check on this object comes first: for Connection.class or WrappedConnection.class
        // the result is true without asking the driver, and any other interface is passed to the
        // wrapped connection.
        return iface.isInstance(this) || mConnection.isWrapperFor(iface);
    }

    public String nativeSQL(String p0) throws SQLException {
        return mConnection.nativeSQL(p0);
    }

    public CallableStatement prepareCall(String p0) throws SQLException {
        return mConnection.prepareCall(p0);
    }

    public CallableStatement prepareCall(String p0, int p1, int p2) throws SQLException {
        return mConnection.prepareCall(p0, p1, p2);
    }

    public CallableStatement prepareCall(String p0, int p1, int p2, int p3) throws SQLException {
        return mConnection.prepareCall(p0, p1, p2, p3);
    }

    public PreparedStatement prepareStatement(String p0) throws SQLException {
        return mConnection.prepareStatement(p0);
    }

    public PreparedStatement prepareStatement(String p0, String[] p1) throws SQLException {
        return mConnection.prepareStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, int p1) throws SQLException {
        return mConnection.prepareStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, int[] p1) throws SQLException {
        return mConnection.prepareStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2) throws SQLException {
        return mConnection.prepareStatement(p0, p1, p2);
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2, int p3) throws SQLException {
        return mConnection.prepareStatement(p0, p1, p2, p3);
    }

    public void releaseSavepoint(Savepoint p0) throws SQLException {
        mConnection.releaseSavepoint(p0);
    }

    public void rollback() throws SQLException {
        mConnection.rollback();
    }

    public void rollback(Savepoint p0) throws SQLException {
        mConnection.rollback(p0);
    }

    public void setAutoCommit(boolean p0) throws SQLException {
        mConnection.setAutoCommit(p0);
    }

    public void setCatalog(String p0) throws SQLException {
        mConnection.setCatalog(p0);
    }

    public void setClientInfo(Properties p0) throws SQLClientInfoException {
        // Declares SQLClientInfoException, the narrower type that Connection gives for both
        // setClientInfo methods, so a failure reaches the caller as that type.
        mConnection.setClientInfo(p0);
    }

    public void setClientInfo(String p0, String p1) throws SQLClientInfoException {
        mConnection.setClientInfo(p0, p1);
    }

    public void setHoldability(int p0) throws SQLException {
        mConnection.setHoldability(p0);
    }

    public void setNetworkTimeout(Executor p0, int p1) throws SQLException {
        mConnection.setNetworkTimeout(p0, p1);
    }

    public void setReadOnly(boolean p0) throws SQLException {
        mConnection.setReadOnly(p0);
    }

    public Savepoint setSavepoint() throws SQLException {
        return mConnection.setSavepoint();
    }

    public Savepoint setSavepoint(String p0) throws SQLException {
        return mConnection.setSavepoint(p0);
    }

    public void setSchema(String p0) throws SQLException {
        mConnection.setSchema(p0);
    }

    public void setTransactionIsolation(int p0) throws SQLException {
        mConnection.setTransactionIsolation(p0);
    }

    public void setTypeMap(Map<String, Class<?>> p0) throws SQLException {
        mConnection.setTypeMap(p0);
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        // For any type this wrapper is an instance of, such as Connection.class, the wrapper
        // itself is returned and not the wrapped connection, so close() keeps its logging
        // behaviour.
        if (iface.isInstance(this)) {
            return iface.cast(this);
        }
        // Types that only the wrapped connection implements, such as a driver's own connection
        // class, are resolved by its unwrap, which throws SQLException if it cannot supply one.
        return mConnection.unwrap(iface);
    }
}
