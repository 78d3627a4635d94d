/*
 * Builds one SQL statement from several Query objects: each is wrapped in parentheses and joined
 * to the next with UNION or UNION ALL, and its bind values are collected in statement order. The
 * execute overload that takes an array of maps keeps the array in a field only for the length of
 * that call. While it is set, getSQL rebinds each query's named variables from that query's own
 * map, so one variable name can carry a different value in each part.
 */
package com.jalvinex.sf.server.common.querygenerator;

import com.jalvinex.sf.server.services.core.DataList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The UNION of several queries that select the same columns; the columns are those of the first
 * query. setDistinct(true) removes repeated rows (UNION), otherwise all rows are kept (UNION ALL).
 */
public class QueryCombiner extends AbstractQuery {
    /**
     * Order matters: the first query supplies the columns, and the i-th query is paired with the
     * i-th parameter set.
     */
    private List mQueries = new ArrayList();
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean mHandleSystemUser;
    /**
     * Non-null only inside execute(DataList, Map[]), which resets it in a finally block so later
     * calls never see stale sets.
     */
    private Map[] mParameterSets;

    public QueryCombiner() {
    }

    public void addQuery(Query query) {
        mQueries.add(query);
    }

    public int getNumberOfQueries() {
        return mQueries.size();
    }

    /**
     * Marks that the caller widens a result holding only the system user itself.
     */
    public void setHandleSystemUser(boolean handleSystemUser) {
        mHandleSystemUser = handleSystemUser;
    }

    public boolean isHandleSystemUser() {
        return mHandleSystemUser;
    }

    /**
     * Runs the combined query with one set of bind variable values per query: params[i] for the
     * i-th query, params[0] for a query whose entry is missing or null.
     */
    public synchronized DataList execute(DataList list, Map[] params) {
        // Synchronized, so two callers on one instance cannot overwrite each other's parameter
        // sets in this shared field.
        mParameterSets = params;
        try {
            return execute(list, (Map) null);
        } finally {
            mParameterSets = null;
        }
    }

    public String getSQL(List bindValues) {
        if (mQueries.isEmpty()) {
            throw new QueryException("No queries to combine");
        }
        StringBuffer sql = new StringBuffer();
        // The per-query bind values are appended right after that query's SQL, so bindValues keeps
        // the order of the placeholders; e.g. query 0 with two values and query 1 with one value
        // give three entries in that order.
        for (int i = 0; i < mQueries.size(); i++) {
            if (i > 0) {
                sql.append(isDistinct() ? " UNION " : " UNION ALL ");
            }
            List queryValues = new ArrayList();
            sql.append('(').append(((Query) mQueries.get(i)).getSQL(queryValues)).append(')');
            Map parameters = getParameterSet(i);
            for (int j = 0; j < queryValues.size(); j++) {
                Object value = queryValues.get(j);
                // containsKey is used, so a name mapped to null is still rebound; e.g. params[1] =
                // {userId: b} binds query 1's userId to b while query 0 uses params[0].
                if (parameters != null && value instanceof BindVariable
                        && parameters.containsKey(((BindVariable) value).getName())) {
                    // bound here, as this query's own parameter set gives it
                    value = new BindVariable(((BindVariable) value).getName(),
                            parameters.get(((BindVariable) value).getName()));
                }
                bindValues.add(value);
            }
        }
        return sql.toString();
    }

    /**
     * With no sets or an empty array there is nothing to rebind; e.g. sets of length 2 give
     * sets[0] for i = 3, and also for i = 1 when sets[1] is null.
     */
    private Map getParameterSet(int i) {
        if (mParameterSets == null || mParameterSets.length == 0) {
            return null;
        }
        if (i < mParameterSets.length && mParameterSets[i] != null) {
            return mParameterSets[i];
        }
        return mParameterSets[0];
    }

    protected List getSelectList() {
        if (mQueries.isEmpty()) {
            throw new QueryException("No queries to combine");
        }
        // Only the first query's list is used, so the other queries must select matching columns
        // in the same positions.
        return ((Query) mQueries.get(0)).getSelectList();
    }

    protected Map getBindVariableValues() {
        Map values = super.getBindVariableValues();
        for (int i = 0; i < mQueries.size(); i++) {
            Map queryValues = ((Query) mQueries.get(i)).getBindVariableValues();
            // Accumulated values overwrite each query's own, so the combiner's values win, then
            // the first query's, then later ones.
            queryValues.putAll(values);
            values = queryValues;
        }
        return values;
    }
}
