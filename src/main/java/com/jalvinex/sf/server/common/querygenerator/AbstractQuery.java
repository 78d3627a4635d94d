/*
 * Turns a subclass's SQL and select list into result rows. Every public run method goes through
 * run, which packs bind values, row range and mode into an Object[] and passes it to
 * CoreService.executeQuery, or straight to transactedProtectedExecute when there is no
 * CoreService. That method merges the bind values, adds limit and lock clauses, runs the SQL on a
 * DataSource connection, converts each column and adds the rows to the caller's collection
 * according to the mode. Settings must be made before a run and last for all later runs; the
 * database kind is static and shared.
 */
package com.jalvinex.sf.server.common.querygenerator;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.DataSource;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.core.GenericDataList;
import com.jalvinex.sf.server.types.SfType;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of Query and QueryCombiner: binds the values, runs the SQL on the server's DataSource and
 * fills the collections that the callers hand in.
 * <p>
 * The run goes through CoreService.executeQuery, which calls back transactedProtectedExecute
 * inside the server's transaction. Its parameter array is {Map of bind variable values, Integer
 * first row, Integer last row, Integer mode}.
 */
public abstract class AbstractQuery {
    private static final Logger smLogger = Logger.getLogger(AbstractQuery.class);

    /**
     * Database kinds of getDatabase().
     */
    public static final int DATABASE_UNKNOWN = 0;
    public static final int DATABASE_POSTGRESQL = 1;
    public static final int DATABASE_ORACLE = 2;

    /**
     * Result shapes carried in params[3]: LIST fills a DataList (or a plain collection with
     * Object[] rows), SINGLE adds only the first column, and MULTIPLE adds Object[] rows.
     */
    private static final int MODE_LIST = 0;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_MULTIPLE = 2;

    /**
     * Shared by every query. It stays DATABASE_UNKNOWN until setDatabase is called, and while it
     * is unknown the SQL takes the non-Oracle forms (LIMIT and SET enable_nestloop).
     */
    private static int smDatabase = DATABASE_UNKNOWN;

    /**
     * Default values for bind variables, by name. Values passed to a run override these for that
     * run only, because transactedProtectedExecute merges them into a copy.
     */
    private Map mBindVariableValues = new HashMap();
    private PostProcessor mPostProcessor;
    private boolean mDistinct;
    private boolean mTableLock;
    private Boolean mEnableNestLoopFlag;
    private boolean mSuppressDebugQuery;
    /**
     * Default row range for runs that name no range: 0 to MAX_VALUE keeps every row.
     */
    private int mFirstRow = 0;
    private int mLastRow = Integer.MAX_VALUE;

    /**
     * Records the kind of database behind the connection (see getDatabase()).
     */
    public static void setDatabase(Connection conn) throws SQLException {
        String product = conn.getMetaData().getDatabaseProductName();
        // Product names are compared ignoring case, and any other product sets the kind back to
        // unknown, so the connection passed most recently decides for all queries.
        if ("PostgreSQL".equalsIgnoreCase(product)) {
            smDatabase = DATABASE_POSTGRESQL;
        } else if ("Oracle".equalsIgnoreCase(product)) {
            smDatabase = DATABASE_ORACLE;
        } else {
            smDatabase = DATABASE_UNKNOWN;
        }
    }

    /**
     * @return 1 for PostgreSQL, 2 for Oracle, 0 if unknown or not yet set
     */
    public static int getDatabase() {
        return smDatabase;
    }

    /**
     * Writes the SQL of this query with "?" for its values, adding the values (plain objects or
     * BindVariables) to bindValues in order.
     */
    public abstract String getSQL(List bindValues);

    /**
     * @return the selected members, in select order
     */
    protected abstract List getSelectList();

    /**
     * @return the most rows the SQL returns, or 0 for no limit
     */
    protected int getSqlLimit() {
        // Subclasses override this to cap rows in the SQL itself; the cap is added as LIMIT or as
        // an Oracle ROWNUM wrapper, before FOR UPDATE.
        return 0;
    }

    public void setDistinct(boolean distinct) {
        mDistinct = distinct;
    }

    public boolean isDistinct() {
        return mDistinct;
    }

    /**
     * Locks the rows read (SELECT ... FOR UPDATE) until the transaction ends.
     */
    public void setTableLock(boolean tableLock) {
        mTableLock = tableLock;
    }

    public boolean getTableLock() {
        return mTableLock;
    }

    /**
     * Whether the database may use nested loop joins for this query; null leaves the database's
     * setting.
     */
    public void setEnableNestLoopFlag(Boolean enableNestLoopFlag) {
        mEnableNestLoopFlag = enableNestLoopFlag;
    }

    public void setSuppressDebugQuery(boolean suppressDebugQuery) {
        mSuppressDebugQuery = suppressDebugQuery;
    }

    /**
     * Keeps only the rows from first to last (0-based, inclusive) in the runs that name no range.
     */
    public void setSelectionBounds(int first, int last) {
        // A negative first is raised to 0, but last is kept as given, so a negative last here
        // keeps no rows; execute(list, first, last), by contrast, treats a negative last as no
        // limit.
        mFirstRow = Math.max(first, 0);
        mLastRow = last;
    }

    /**
     * Sets the value of the named bind variable for the next runs.
     */
    public void setBindVariableValue(String name, Object value) {
        // A null value is stored as well and later bound as SQL NULL; because the name is present,
        // the bind variable's own value is then not used.
        mBindVariableValues.put(name, value);
    }

    /**
     * Sets the values of the named bind variables (name -> value) for the next runs.
     */
    public void setBindVariableValues(Map values) {
        if (values != null) {
            // Entries are merged, not replaced; names not in the map keep their earlier values.
            mBindVariableValues.putAll(values);
        }
    }

    /**
     * @return the bind variable values set on this query (name -> value), as a new map
     */
    protected Map getBindVariableValues() {
        // Returning a copy lets a run add its own values without changing the query's defaults.
        return new HashMap(mBindVariableValues);
    }

    /**
     * Sets the post processor that each row passes before it is kept.
     */
    public void addPostProcessor(PostProcessor postProcessor) {
        // Replaces any chain already set, unlike addOrAppendPostProcessor.
        mPostProcessor = postProcessor;
    }

    /**
     * Sets the post processor, or appends it to the end of the chain already set.
     */
    public void addOrAppendPostProcessor(PostProcessor postProcessor) {
        if (mPostProcessor == null) {
            mPostProcessor = postProcessor;
        } else {
            // The new processor goes at the end of the chain, so it sees only rows that every
            // earlier processor kept.
            mPostProcessor.appendPostProcessor(postProcessor);
        }
    }

    /**
     * Removes the post processor chain.
     */
    public void clearPostProcessor() {
        mPostProcessor = null;
    }

    public PostProcessor getPostProcessor() {
        return mPostProcessor;
    }

    // ------------------------------------------------------------------ running

    /**
     * Runs the query into a new GenericDataList.
     */
    public DataList execute() {
        return execute(new GenericDataList(), null);
    }

    /**
     * Runs the query with the given bind variable values into a new GenericDataList.
     */
    public DataList execute(Map params) {
        return execute(new GenericDataList(), params);
    }

    /**
     * Runs the query and adds its rows to list; the list's columns are the selected members.
     */
    public DataList execute(DataList list) {
        return execute(list, null);
    }

    public DataList execute(DataList list, Map params) {
        return (DataList) run(list, params, mFirstRow, mLastRow, MODE_LIST);
    }

    /**
     * Runs the query and adds the rows from first to last (0-based, inclusive) to list; a negative
     * last (callers pass -1, -1) keeps every row.
     */
    public DataList execute(DataList list, int first, int last) {
        return execute(list, null, first, last);
    }

    public DataList execute(DataList list, Map params, int first, int last) {
        // For example, first -5 and last -1 give the range 0 to MAX_VALUE, which keeps every row;
        // first 10 and last 19 keep the 11th to the 20th rows that pass.
        return (DataList) run(list, params, Math.max(first, 0), last < 0 ? Integer.MAX_VALUE : last, MODE_LIST);
    }

    /**
     * Runs the query and returns the first column of each row.
     */
    public List selectSingle(Map params) {
        return (List) run(new ArrayList(), params, mFirstRow, mLastRow, MODE_SINGLE);
    }

    /**
     * Runs the query and adds the first column of each row to container.
     */
    public Collection selectSingle(Collection container, Map params) {
        return run(container, params, mFirstRow, mLastRow, MODE_SINGLE);
    }

    /**
     * Runs the query and returns each row as an Object[] of its selected members.
     */
    public List selectMultiple(Map params) {
        return (List) run(new ArrayList(), params, mFirstRow, mLastRow, MODE_MULTIPLE);
    }

    /**
     * Runs the query and hands each row to the processor, which adds what it makes of it to
     * container.
     */
    public Collection select(Collection container, SelectProcessor processor, Map params) {
        // Checked before running, so an unsuitable select list fails without touching the
        // database.
        if (!processor.isValidSelectList(getSelectList())) {
            throw new QueryException("Select list does not suit " + processor.getClass().getName());
        }
        // Rows come back as Object[] in select-list order, which is the shape processRowData
        // receives.
        List rows = selectMultiple(params);
        for (int i = 0; i < rows.size(); i++) {
            processor.processRowData(container, (Object[]) rows.get(i));
        }
        return container;
    }

    private Collection run(Collection container, Map params, int first, int last, int mode) {
        // The Integers fill the fixed positional layout that transactedProtectedExecute unpacks;
        // the callers have already normalized first and last.
        Object[] runParams = new Object[]{params, new Integer(first), new Integer(last), new Integer(mode)};
        CoreService coreService = ServiceUtil.getCoreService();
        // Without a CoreService the query runs directly, outside any transaction handling that
        // CoreService.executeQuery would provide.
        if (coreService == null) {
            return transactedProtectedExecute(container, runParams);
        }
        return coreService.executeQuery(this, container, runParams);
    }

    /**
     * Runs the SQL on the server's DataSource; called by CoreService.executeQuery inside the
     * transaction.
     *
     * @param container the collection to fill
     * @param params    {Map of bind variable values, Integer first row, Integer last row, Integer mode}
     * @return container
     */
    public Collection transactedProtectedExecute(Collection container, Object[] params) {
        Map values = getBindVariableValues();
        // Per-run values are put over the copy of the defaults, so a name given in both places
        // takes the per-run value.
        if (params != null && params.length > 0 && params[0] != null) {
            values.putAll((Map) params[0]);
        }
        // Missing positions default to the whole range and list mode, so a shorter array, or a
        // null one, still runs.
        int first = params != null && params.length > 1 ? ((Integer) params[1]).intValue() : 0;
        int last = params != null && params.length > 2 ? ((Integer) params[2]).intValue() : Integer.MAX_VALUE;
        int mode = params != null && params.length > 3 ? ((Integer) params[3]).intValue() : MODE_LIST;

        // getSQL fills this list in placeholder order; the index i in the bind loop below plus one
        // is the JDBC parameter position.
        List bindValues = new ArrayList();
        String sql = getSQL(bindValues);
        int limit = getSqlLimit();
        // A limit of 50 gives SELECT * FROM (sql) WHERE ROWNUM <= 50 on Oracle and appends LIMIT
        // 50 elsewhere; FOR UPDATE is added after either form.
        if (limit > 0) {
            if (getDatabase() == DATABASE_ORACLE) {
                sql = "SELECT * FROM (" + sql + ") WHERE ROWNUM <= " + limit;
            } else {
                sql += " LIMIT " + limit;
            }
        }
        if (mTableLock) {
            sql += " FOR UPDATE";
        }
        List selectList = getSelectList();
        // Column names are the aliases of the select members; every select member is cast to
        // FieldElement here and in the row loop.
        if (mode == MODE_LIST && container instanceof DataList) {
            String[] columnNames = new String[selectList.size()];
            for (int i = 0; i < columnNames.length; i++) {
                columnNames[i] = ((FieldElement) selectList.get(i)).getAlias();
            }
            ((DataList) container).setColumnNames(columnNames);
        }
        if (smLogger.isDebugEnabled() && !mSuppressDebugQuery) {
            smLogger.debug("SQL: " + sql);
        }

        Connection conn = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            conn = DataSource.getConnection();
            // The setting is changed on this connection before the query and reset in finally, so
            // the connection does not keep it after this query; Oracle gets neither statement.
            if (mEnableNestLoopFlag != null && getDatabase() != DATABASE_ORACLE) {
                PreparedStatement set = conn.prepareStatement("SET enable_nestloop = "
                        + (mEnableNestLoopFlag.booleanValue() ? "on" : "off"));
                set.execute();
                set.close();
            }
            statement = conn.prepareStatement(sql);
            // JDBC parameters are numbered from 1, hence i + 1.
            for (int i = 0; i < bindValues.size(); i++) {
                bind(statement, i + 1, bindValues.get(i), values);
            }
            resultSet = statement.executeQuery();
            int columnCount = selectList.size();
            int kept = 0;
            // kept counts every row that passed, including those before first, and reading stops
            // once kept exceeds last. Example: first 2 and last 3 read until four rows have
            // passed, keeping the third and the fourth.
            while (resultSet.next() && kept <= last) {
                Object[] row = new Object[columnCount];
                for (int i = 0; i < columnCount; i++) {
                    // Columns are read by position, so getSQL must select them in the order of
                    // getSelectList.
                    row[i] = convert(resultSet.getObject(i + 1), (FieldElement) selectList.get(i));
                }
                if (addRow(container, row, mode, kept >= first)) {
                    kept++;
                }
            }
            return container;
        } catch (SQLException e) {
            // The logged SQL still has its placeholders; the caller gets a
            // QuerySearchExecutionException wrapping the SQLException.
            smLogger.error("Query failed: " + sql, e);
            throw new QuerySearchExecutionException("Query failed: " + e.getMessage(), e);
        } finally {
            // A failed reset is only logged, so it cannot replace an exception already being
            // thrown or the returned result.
            if (conn != null && mEnableNestLoopFlag != null && getDatabase() != DATABASE_ORACLE) {
                try {
                    PreparedStatement reset = conn.prepareStatement("RESET enable_nestloop");
                    reset.execute();
                    reset.close();
                } catch (SQLException e) {
                    smLogger.warn("Could not reset enable_nestloop", e);
                }
            }
            close(resultSet, statement, conn);
        }
    }

    /**
     * Adds one row; rows before the first wanted one are counted but not kept.
     *
     * @return whether the row counts (it passed the post processor)
     */
    private boolean addRow(Collection container, Object[] row, int mode, boolean keep) {
        if (mode == MODE_SINGLE) {
            if (keep) {
                container.add(row[0]);
            }
            return true;
        }
        // In MULTIPLE mode, or in list mode with a plain collection, the post processor chain is
        // skipped and every row counts.
        if (mode == MODE_MULTIPLE || !(container instanceof DataList)) {
            if (keep) {
                container.add(row);
            }
            return true;
        }
        DataList list = (DataList) container;
        // The row is added first because the post processor works on a DataRow of the list; when
        // it fails or comes before first it is removed again, and the row removed is always the
        // last one, the one just added.
        DataRow dataRow = list.addRow(row);
        boolean passed = mPostProcessor == null || mPostProcessor.processRow(dataRow);
        if (!passed || !keep) {
            list.remove(list.size() - 1);
        }
        // Returns passed rather than keep, so a row before first counts toward the range only when
        // the chain accepts it.
        return passed;
    }

    private static void bind(PreparedStatement statement, int index, Object value, Map values)
            throws SQLException {
        if (value instanceof BindVariable) {
            BindVariable variable = (BindVariable) value;
            // Order of precedence: the value given by name for this run or as a default, then the
            // variable's own value; otherwise a QueryException is thrown before the statement
            // runs.
            if (values.containsKey(variable.getName())) {
                value = values.get(variable.getName());
            } else if (variable.isValueSet()) {
                value = variable.getValue();
            } else {
                throw new QueryException("No value for bind variable " + variable.getName());
            }
        }
        if (value == null) {
            // A null is bound with the VARCHAR type code, whatever the column's type.
            statement.setNull(index, Types.VARCHAR);
        } else if (value instanceof String) {
            // untyped, so the database reads it as the type of what it is compared with
            statement.setObject(index, value, Types.OTHER);
        } else if (value instanceof Date) {
            // Any java.util.Date, including the java.sql subclasses, is bound as a Timestamp that
            // keeps its milliseconds.
            statement.setTimestamp(index, new Timestamp(((Date) value).getTime()));
        } else if (value instanceof com.jalvinex.sf.server.types.ObjectKey) {
            // Keys are bound by their GUID string.
            statement.setString(index, ((com.jalvinex.sf.server.types.ObjectKey) value).getGuid());
        } else if (value instanceof Number || value instanceof Boolean) {
            statement.setObject(index, value);
        } else {
            // Any other object is bound by its toString text, untyped like strings.
            statement.setObject(index, value.toString(), Types.OTHER);
        }
    }

    /**
     * Turns a database value into the value the lists expect: typed members go through their
     * TypeHandler (e.g. ids become keys), members typed BIGINT become Longs, other whole numbers
     * become Integers where they fit.
     */
    private static Object convert(Object value, FieldElement field) {
        if (value == null) {
            return null;
        }
        String type = field.getType();
        // The declared SQL type is checked before the member type: an INTEGER column read as Long
        // 7 becomes Integer 7, and BIGINT gives a Long even for values that fit in an int.
        if (field.getSqlType() == Types.INTEGER && value instanceof Number) {
            return new Integer(((Number) value).intValue());
        }
        if (field.getSqlType() == Types.BIGINT && value instanceof Number) {
            return new Long(((Number) value).longValue());
        }
        if (type != null) {
            // Typed members are converted from the value's text, so the handler receives "42" for
            // a numeric 42.
            return SfType.getHandler(type).convertFromString(value.toString());
        }
        if (value instanceof Long) {
            long longValue = ((Long) value).longValue();
            // Longs within the int range become Integers; Long 3000000000 is above
            // Integer.MAX_VALUE and stays a Long.
            if (longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE) {
                return new Integer((int) longValue);
            }
        } else if (value instanceof BigDecimal) {
            BigDecimal decimal = (BigDecimal) value;
            // A BigDecimal with scale <= 0 and a magnitude up to Integer.MAX_VALUE becomes an
            // Integer (42 gives 42); anything else, such as 1.5 or 10000000000, becomes a Double.
            if (decimal.scale() <= 0 && decimal.abs().compareTo(new BigDecimal(Integer.MAX_VALUE)) <= 0) {
                return new Integer(decimal.intValue());
            }
            return new Double(decimal.doubleValue());
        } else if (value instanceof Short) {
            return new Integer(((Short) value).intValue());
        }
        return value;
    }

    /**
     * The result set and the statement are closed first; the connection is closed in finally even
     * when closing them fails.
     */
    private static void close(ResultSet resultSet, PreparedStatement statement, Connection conn) {
        try {
            if (resultSet != null) {
                resultSet.close();
            }
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException e) {
            smLogger.warn("Could not close statement", e);
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    smLogger.warn("Could not close connection", e);
                }
            }
        }
    }

    public String toString() {
        // Renders the SQL with its placeholders; the bind values collected along the way are
        // discarded.
        return getSQL(new ArrayList());
    }
}
