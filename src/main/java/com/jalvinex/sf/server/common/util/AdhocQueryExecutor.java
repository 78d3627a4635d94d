package com.jalvinex.sf.server.common.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class is helper to execute AdHoc queries. It provides feature limit the
 * no of records returned and run query upto given amount of time and cancel it.
 */
public class AdhocQueryExecutor {

    /**
     * Execute a sql query for the given connection. The query will be
     * interrupted once it exceeds the given max time out limit. This method will
     * return the result set only if it is executed with in the given
     * MaxQueryTime.
     * 
     * @param connection
     *            actual connection object to execute the query.
     * @param sqlQuery
     *            sql qury to execute
     * @param maxQueryTimeOut
     *            max time taken to execute a query(in millis). value not
     *            greater than 0 means query will be execute until it gets
     *            completed.
     * @param resultsLimit
     *            the maximum no of row to return. value not greater than 0
     *            means results are not limited
     * @return resultset for the given query.
     * @throws TimeoutException
     *             when the query execution takes long time.
     * @throws Exception
     *             exception occurs when processing callable.get()
     */
    public static ResultSet executeQuery(final Connection connection,
            final String sqlQuery, int maxQueryTimeOut, final int resultsLimit)
            throws Exception, TimeoutException {

        // The statement is created inside the task so the time limit also covers it; it is not
        // closed here because closing it would close the returned ResultSet.
        final AtomicReference<Statement> statementRef = new AtomicReference<Statement>();
        Callable<ResultSet> callable = new Callable<ResultSet>() {
            @SuppressWarnings("synthetic-access")
            @Override
            public ResultSet call() throws Exception {
                Statement statement = connection.createStatement(
                        ResultSet.TYPE_FORWARD_ONLY,
                        ResultSet.CONCUR_READ_ONLY);
                statementRef.set(statement);
                if (resultsLimit > 0) {
                    statement.setMaxRows(resultsLimit);
                }
                return statement.executeQuery(sqlQuery);
            }
        };

        // The query runs on a separate thread so the caller can stop waiting after the timeout.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<ResultSet> callable1 = executor.submit(callable);
        try {
            if (maxQueryTimeOut > 0) {
                // The timeout is in milliseconds; a value of zero or less waits until the query
                // completes.
                return callable1.get(maxQueryTimeOut, TimeUnit.MILLISECONDS);

            } else
                return callable1.get();

        } catch (TimeoutException e) {
            // cancel(true) interrupts the worker thread; whether the running query actually stops
            // depends on the driver.
            callable1.cancel(true);
            Statement statement = statementRef.get();
            if (statement != null) {
                try {
                    statement.cancel();
                } catch (SQLException ignored) {
                    // the timeout is still reported below
                }
                try {
                    statement.close();
                } catch (SQLException ignored) {
                    // the timeout is still reported below
                }
            }
            throw new TimeoutException("Query Takes" + " " + "long time to execute");
        } catch (Exception e1) {
            // Every other failure, including a wrapped SQLException from the query, is rethrown as
            // a SQLException carrying only the message.
            throw new SQLException(e1.getMessage());
        } finally {
            executor.shutdown();
        }
    }
}

//end of AdhocQueryExecutor.java
