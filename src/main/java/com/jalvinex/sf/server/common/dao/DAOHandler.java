/*
 * Answers each call on a DAO proxy by running the SQL from the method's Query annotation and
 * returning the rows as a list of maps. executeQuery picks the vendor query for the database kind
 * set in the static block and pairs the arguments with the input names. It may also write some
 * values into the SQL text through format. runQuery then binds the param names to placeholders in
 * order, and populateResult copies the rows. Each call takes its own connection from DbConnection
 * and closes it before returning.
 */
package com.jalvinex.sf.server.common.dao;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.DbConnection;
import com.jalvinex.sf.common.util.WrappedConnection;
import com.jalvinex.sf.server.common.querygenerator.AbstractQuery;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DAOHandler implements InvocationHandler {
	private static Logger smLogger = Logger
			.getLogger(DAOHandler.class);
	Class mQueries = null;
	static {
		try {
			WrappedConnection conn = DbConnection.getDbConnection();
			AbstractQuery.setDatabase(conn);
            conn.close();
		} catch (Exception e) {
			smLogger.error("Unable to determine the database "+
					e.getMessage(),e);
		}
	}

	DAOHandler(Class queries) {
		this.mQueries = queries;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		Object retval = null;
		retval = executeQuery(method, args);
		return retval;
	}

	Object executeQuery(Method method, Object[] args) throws Exception {
		/*
		 * Annotations available are: -- Query(sql = ""), Query(sql =
		 * "",param="") This is the default query to be executed Query(sql =
		 * "",param = "", oracleSql="",postgresSql="") -- the database specific
		 * query has precedence over the default Query(sql = "",param = "",input
		 * = "projectId") -- the input method argument names to be converted to
		 * the param names Query(sql = "",param = "") -- the parameter names used
		 * in the query
		 */
		String query = null;
		String param = null;
		String[] params = null;
		String input = null;
		String[] inputs = null;
		Map paramsMap = new HashMap();
		Class returnTypeRowClassIfAny = HashMap.class;
		List retval = new ArrayList();

		Annotation[] annotations = method.getDeclaredAnnotations();
		// The Query annotation must be the method's first declared annotation, or this cast fails.
		Query queryAnnotation = (Query) annotations[0];
		query = queryAnnotation.sql();
		// 1 is PostgreSQL, 2 is Oracle
		if (AbstractQuery.getDatabase() == 1) {
			if (queryAnnotation.postgresSql() != null
					&& queryAnnotation.postgresSql().length() > 0) {
				query = queryAnnotation.postgresSql();
			}
		} else if (AbstractQuery.getDatabase() == 2) {
			if (queryAnnotation.oracleSql() != null
					&& queryAnnotation.oracleSql().length() > 0) {
				query = queryAnnotation.oracleSql();
			}
		} else {
			throw new RuntimeException("Could not determine the database");
		}
		param = queryAnnotation.param(); // these will be the params in the
		// query
		params = param.length() == 0 ? new String[0] : param.split(",");
		input = queryAnnotation.input(); // these will be the param names in the
		// query class
		inputs = input.length() == 0 && (args == null || args.length == 0)
				? new String[0] : input.split(",");

		try {
			makeQueryParameterMap(paramsMap, args, inputs);
			String messageFormatIfAny = queryAnnotation.format();
			if (messageFormatIfAny.length() > 0) {
				// Values are written into the SQL text, not bound. MessageFormat treats single
				// quotes as escapes; numbers are written as plain digits, e.g. 1234 stays "1234".
				query = formatQuery(query, messageFormatIfAny, paramsMap);
			}

		} catch (RuntimeException e) {
			smLogger.error("Error in constructing query parameters for query : "
					+ method.getName() + "", e);
			throw e;
		}
		// now, extract the generic type, if any
		returnTypeRowClassIfAny = getReturnTypeRowClass(method);

		retval = runQuery(query, params, paramsMap, returnTypeRowClassIfAny);

		return retval;
	}

	/**
	 * The format attribute lists parameter names in placeholder order: the i-th name fills {i},
	 * and a name absent from the map fills it with null.
	 */
	private String formatQuery(String query, String messageFormatIfAny,
			Map paramsMap) {
		String returnSql = null;
		String[] keys = messageFormatIfAny.split(",");
		Object[] values = new Object[keys.length];
		int i = 0;
		for (String key : keys) {
			Object value = paramsMap.get(key);
			// A number goes in as its own text, so no locale grouping separator enters the SQL.
			values[i++] = value instanceof Number ? value.toString() : value;
		}
		returnSql = MessageFormat.format(query, values);
		return returnSql;
	}

	/**
	 * Prepares a forward-only, read-only statement on a fresh connection, binds each named value
	 * by position and returns the rows from populateResult.
	 */
	private List runQuery(String query, String[] params,
			Map paramsMap, Class returnTypeRowClassIfAny) throws Exception {

        WrappedConnection conn = DbConnection.getDbConnection();
		PreparedStatement statement = null;
		ResultSet rs = null;
		List retval = new ArrayList();
		try {
			statement = conn.prepareStatement(query,
					ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			smLogger.debug("Executing Query : " + query);

			if (params != null) {
				int i = 0;
				int paramIndex = 1;

				while (i < params.length) {
					String paramName = params[i];
					Object param = paramsMap.get(paramName);
					smLogger.debug("param name : " + paramName + ", value : "
							+ param);

					// Booleans bind as 1 or 0, any java.util.Date as a Timestamp with the same
					// milliseconds, and types not listed here as their toString text.
					if (param instanceof Integer) {
						statement.setInt(paramIndex, (Integer) param);
					} else if (param instanceof Boolean) {
						statement.setInt(paramIndex,
								((Boolean) param).booleanValue() ? 1 : 0);
					} else if (param instanceof Date) {
						statement.setTimestamp(paramIndex, new Timestamp
								(((Date)param).getTime()));
					} else if (param instanceof Long) {
						statement.setLong(paramIndex, (Long) param);
					} else {
						statement.setString(paramIndex, param.toString());
					}
					i++;
					paramIndex++;
				}
			}
			rs = statement.executeQuery();

			populateResult(rs, retval, returnTypeRowClassIfAny);

		} finally {
			// Close failures on the result set and statement are only logged, so the connection
			// close below is still reached and an earlier exception is not replaced.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (SQLException e) {
				smLogger.error("ResultSet close error", e);
			}
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException e) {
				smLogger.error("PreparedStatment close error", e);
			}
            conn.close();
		}

		return retval;
	}

	/**
	 * Reads column names once, then stores each row in a HashMap under upper-cased names. A
	 * non-null value that is not a String is also stored as text under NAME_string. For example, a
	 * count of 3 in column roles_count gives ROLES_COUNT=3 and ROLES_COUNT_string="3".
	 */
	private void populateResult(ResultSet rs, List retval, Class returnTypeRowClassIfAny) throws Exception {
		ResultSetMetaData rsmd = rs.getMetaData();
		int columnCount = rsmd.getColumnCount();
		String[] columns = new String[columnCount];

		for (int i = 1; i <= columnCount; i++) {
			columns[i - 1] = rsmd.getColumnName(i);
		}
		while (rs.next()) {
			Map row = new HashMap();
			for (int i = 0; i < columnCount; i++) {
				Object data = rs.getObject(columns[i]);
				row.put(columns[i].toUpperCase(), data);
				if (data != null && !(data instanceof String)) {
					row.put(columns[i].toUpperCase() + "_string",
							data.toString());
				}
			}
			// @todo -- build a bean and put that into the list
			retval.add(row);
		}
	}

	/**
	 * Takes the first type argument of a generic return type, or its raw class if it is itself
	 * generic. For example, List<Map<String,Object>> gives Map, while a raw List keeps HashMap.
	 */
	private Class getReturnTypeRowClass(Method method) {
		Type type = method.getGenericReturnType();
		ParameterizedType parameterizedType = null;
		if (type instanceof ParameterizedType) {
			parameterizedType = (ParameterizedType) type;
		}
		Class returnTypeRowClassIfAny = HashMap.class;
		if (parameterizedType != null
				&& parameterizedType.getActualTypeArguments().length > 0) {
			Type rowType = parameterizedType.getActualTypeArguments()[0];
			if (rowType instanceof ParameterizedType) {
				rowType = ((ParameterizedType) rowType).getRawType();
			}
			returnTypeRowClassIfAny = (Class) rowType;
		}
		return returnTypeRowClassIfAny;
	}

	/**
	 * Pairs arguments with input names by position, e.g. input "xid,project_path" with ("a","b")
	 * maps xid to "a"; a different count throws before any connection is opened.
	 */
	private void makeQueryParameterMap(Map paramsMap,
			Object[] args, String[] inputs) {
		int i = 0;
		int argCount = args == null ? 0 : args.length;
		if (argCount != inputs.length) {
			throw new RuntimeException(
					"Arguments mismatch between method signature and query annotation");
		}
		for (String input : inputs) {
			paramsMap.put(input, args[i]);

			paramsMap.get(input);
			i++;
		}

	}

}
