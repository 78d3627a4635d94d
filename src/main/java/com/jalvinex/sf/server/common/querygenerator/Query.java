/*
 * Keeps members by alias and table instances by a path-like key, then assembles and runs one
 * SELECT from them. resolve turns a dotted path into a FieldElement on a TableElement, creating
 * root and joined tables once each and recording them in creation order. getSQL then works out
 * which tables the selects, conditions, groupings and orderings actually use, walks up their
 * parents, and writes FROM, JOIN and LEFT JOIN clauses. It gathers bind values per clause and
 * concatenates them in the same order as the SQL text. mUniqueCounter is shared by generated
 * member aliases and bind variable names, so each generated name is distinct within one Query.
 */
package com.jalvinex.sf.server.common.querygenerator;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.LeftJoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.querygenerator.element.TableElement;
import com.jalvinex.sf.server.common.querygenerator.operator.FieldOperator;
import com.jalvinex.sf.server.common.querygenerator.operator.ScalarFunctionFactory;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds one SELECT from field paths and runs it.
 * <p>
 * Members are added by path (e.g. "Tracker.Artifact.extensionItem.folder.title", made by the
 * builders of com.jalvinex.sf.server.fields) under an alias. The first two segments of a path name
 * the object whose table is the root; each further segment but the last follows a reference (a
 * LEFT JOIN on the referenced table, a JOIN on the rows of a collection) and the last names a column. All members of one root path
 * share one table instance, unless the caller names another one; the first table instance of a
 * table has the table name as SQL alias, so SQL written by hand can name it (e.g. "artifact.id"); a path ending in "reference.id" reads the reference's own column without a join. The
 * segment "{@relationship name=N}" follows the relationships of type N from the current object
 * (their target) to their origin.
 * Tables come into the FROM clause only if a selected member, a condition or an ordering uses
 * them. Every value is a JDBC parameter.
 */
public class Query extends AbstractQuery {
    /**
     * Relationship segments look like this prefix, then the type name, then "}".
     */
    private static final String RELATIONSHIP_SEGMENT = "{@relationship name=";
    private static final String RELATIONSHIP_OBJECT = "SfMain.Relationship";
    /**
     * Prefix of the mTables key for the default root instance of a table; a table alias given by
     * the caller is used as the key unchanged.
     */
    private static final String ROOT_KEY = "root:";

    /**
     * Alias to FieldElement in insertion order; adding an existing alias replaces the entry, but
     * selects and conditions already holding the old element keep it.
     */
    private Map mMembers = new LinkedHashMap();
    /**
     * Keys are ROOT_KEY + table or a caller alias for roots, parentAlias + "." + segment for
     * joins, and that key + ".relationship" for the relationship table of a relationship segment.
     */
    private Map mTables = new LinkedHashMap();
    /**
     * A joined table is always added after its parent, so walking this list writes parents before
     * children.
     */
    private List mTableOrder = new ArrayList();
    /**
     * Lowercased aliases of all tables, so new aliases never clash when compared without case.
     */
    private Set mTableAliases = new HashSet();
    private List mSelect = new ArrayList();
    private List mWheres = new ArrayList();
    /**
     * Each entry is {FieldElement, Integer order}.
     */
    private List mOrderBy = new ArrayList();
    private List mGroupBy = new ArrayList();
    private int mLimit;
    /**
     * Never reset, so numbers keep rising across member aliases and bind variables.
     */
    private int mUniqueCounter;
    private boolean mRbacAlreadyVerifiedBeforeSearch;
    /**
     * Set only by addFilter and never cleared.
     */
    private boolean mRbacDoneInSearch;

    private String mName;
    /**
     * Replaced wholesale by setFlexValueColumns.
     */
    private Set mFlexValueColumns = new HashSet();

    public Query() {
    }

    /**
     * @param name a name for the query, shown in the debug log
     */
    public Query(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    // ------------------------------------------------------------------ members

    /**
     * Adds the member at path under a generated alias.
     */
    public FieldElement addMember(String path) {
        // The generated alias has the form "member_N".
        return addMember(path, generateUniqueFieldAlias("member"));
    }

    /**
     * Adds the member at path under alias.
     */
    public FieldElement addMember(String path, String alias) {
        return addMember(path, alias, null);
    }

    /**
     * Adds the member at path under alias, on the root table instance named tableAlias (null for
     * the default instance), so one table can take part twice.
     */
    public FieldElement addMember(String path, String alias, String tableAlias) {
        // The member is not selected; the caller adds it to selects, conditions or orderings, and
        // only those bring its tables into the SQL.
        FieldElement field = resolve(path, alias, tableAlias);
        mMembers.put(alias, field);
        return field;
    }

    /**
     * As addMember(path, alias, tableAlias); the flag only confirms that tableAlias names the
     * root table of the path.
     */
    public FieldElement addMember(String path, String alias, String tableAlias, boolean aliasRoot) {
        // aliasRoot is ignored.
        return addMember(path, alias, tableAlias);
    }

    /**
     * Adds a constant boolean member.
     */
    public FieldElement addBooleanMember(boolean value, String alias) {
        // The value is written as the literal TRUE or FALSE, with no bind variable and no table.
        FieldElement field = new FieldElement(alias, value ? "TRUE" : "FALSE", null);
        mMembers.put(alias, field);
        return field;
    }

    /**
     * Adds a constant text member.
     */
    public FieldElement addStringMember(String value, String alias) {
        List binds = new ArrayList();
        binds.add(new BindVariable(alias, value));
        // The text is passed as a bind variable named after the alias and cast to VARCHAR so the
        // column has a text type.
        FieldElement field = new FieldElement(alias, null, "CAST(? AS VARCHAR)", binds, null);
        mMembers.put(alias, field);
        return field;
    }

    /**
     * Adds a member computed by operator from field, e.g. Aggregators.COUNT.
     */
    public FieldElement addOperator(FieldOperator operator, FieldElement field, String alias) {
        // Like the other addOperator forms, this registers but does not select the result.
        FieldElement result = new FieldElement(alias, operator, field);
        mMembers.put(alias, result);
        return result;
    }

    /**
     * Adds a member computed by the scalar function functionName (see JDBCFunctionDefinitions.xml)
     * with one argument, a member or a literal.
     */
    public FieldElement addOperator(String functionName, Object var, String alias) {
        return addOperator(functionName, new Object[]{var}, alias);
    }

    /**
     * Adds a member computed by the scalar function functionName with the given arguments.
     */
    public FieldElement addOperator(String functionName, Object[] vars, String alias) {
        // ScalarFunctionFactory builds the operator from the function name and its arguments.
        FieldElement result = new FieldElement(alias, ScalarFunctionFactory.getFieldOperator(functionName, vars), null);
        mMembers.put(alias, result);
        return result;
    }

    public FieldElement addOperator(String functionName, List vars, String alias) {
        return addOperator(functionName, vars.toArray(), alias);
    }

    /**
     * Selects the value of a one-column sub-select as member alias; type names the TypeHandler of
     * its values.
     */
    public FieldElement addSelectQuery(String alias, Query subQuery, String type) {
        List binds = new ArrayList();
        // The sub-query's SQL and bind values are captured now, so later changes to subQuery do
        // not reach this member.
        String sql = subQuery.getSQL(binds);
        FieldElement field = new FieldElement(alias, subQuery, sql, binds, type);
        mMembers.put(alias, field);
        // Unlike the other add methods, this one also selects the member.
        addSelect(field);
        return field;
    }

    /**
     * @return the member of that alias
     * @throws QueryException if there is none
     */
    public FieldElement getFieldElement(String alias) {
        FieldElement field = (FieldElement) mMembers.get(alias);
        if (field == null) {
            // QueryException is unchecked, so unknown aliases surface as runtime errors.
            throw new QueryException("No member " + alias + " in query");
        }
        return field;
    }

    /**
     * @return whether a member of that alias exists
     */
    public boolean isLongAliasUsed(String alias) {
        return mMembers.containsKey(alias);
    }

    /**
     * @return an alias starting with prefix that no member of this query has
     */
    public String generateUniqueFieldAlias(String prefix) {
        String alias;
        do {
            // Numbers already taken by caller-chosen aliases are skipped; for example, with the
            // counter at 3 and "search_4" in use, "search_5" is returned.
            alias = prefix + "_" + (++mUniqueCounter);
        } while (mMembers.containsKey(alias));
        return alias;
    }

    /**
     * @return a new bind variable whose name, made from prefix, is unique in this query
     */
    public BindVariable addUniqueBindVariable(String prefix) {
        // Uniqueness comes only from the shared counter; the name is not compared with anything.
        return new BindVariable(prefix + "_" + (++mUniqueCounter));
    }

    // ------------------------------------------------------------------ clauses

    public void addSelect(FieldElement field) {
        // A field selected twice is written once.
        if (!mSelect.contains(field)) {
            mSelect.add(field);
        }
    }

    public void addWhere(WhereElement where) {
        // Null is ignored, so callers can pass FilterSQL results that set no condition.
        if (where != null) {
            mWheres.add(where);
        }
    }

    public void addOrderByColumn(FieldElement field) {
        addOrderByColumn(field, 0);
    }

    /**
     * @param order 0 ascending, 1 descending
     */
    public void addOrderByColumn(FieldElement field, int order) {
        // Any order value other than 1 is written as ASC.
        mOrderBy.add(new Object[]{field, new Integer(order)});
    }

    public void addGroupByColumn(FieldElement field) {
        mGroupBy.add(field);
    }

    /**
     * Returns at most limit rows (0 for no limit).
     */
    public void setLimit(int limit) {
        mLimit = limit;
    }

    public int getLimit() {
        return mLimit;
    }

    protected int getSqlLimit() {
        return mLimit;
    }

    /**
     * Adds the conditions of a list filter; its field names are member aliases of this query.
     */
    public void addFilter(Filter filter) throws SearchQuerySyntaxException {
        // A null filter adds nothing.
        if (filter == null) {
            return;
        }
        WhereElement where = FilterSQL.toWhere(this, filter);
        if (where != null) {
            addWhere(where);
        }
        // setRbacAlreadyVerifiedBeforeSearch must be called before addFilter for the flag to take
        // effect.
        if (FilterSQL.hasSearchFilter(filter) && mRbacAlreadyVerifiedBeforeSearch) {
            mRbacDoneInSearch = true;
        }
    }

    /**
     * Marks that the caller checked access before the search, so a search filter needs no further
     * permission check.
     */
    public void setRbacAlreadyVerifiedBeforeSearch(boolean verified) {
        mRbacAlreadyVerifiedBeforeSearch = verified;
    }

    /**
     * @return whether a search filter of this query ran with access already checked
     */
    public boolean isRbacDoneInSearch() {
        return mRbacDoneInSearch;
    }

    /**
     * @return the condition "member is projectPath, or (subtree) one of its subprojects"
     */
    public WhereElement constructProjectOrSubprojectClause(String alias, String projectPath, boolean subtree) {
        FieldElement field = getFieldElement(alias);
        if (!subtree) {
            return new EqualityClause(field, QueryConstants.EQUAL, projectPath);
        }
        // The ".%" pattern keeps sibling names apart; for example, "projects.alpha" matches
        // "projects.alpha.beta" but not "projects.alphabet".
        return new OrCombiner(new WhereElement[]{new EqualityClause(field, QueryConstants.EQUAL, projectPath),
                new EqualityClause(field, QueryConstants.LIKE, projectPath + ".%")});
    }

    /**
     * Limits the rows to the project at projectPath and, if includeSubprojects, its subprojects.
     * The callers pass their permission-check flag as rbacRequired; it adds no condition here.
     */
    public void addProjectOrSubprojectCondition(String alias, String projectPath, boolean includeSubprojects,
                                                boolean rbacRequired) {
        addWhere(constructProjectOrSubprojectClause(alias, projectPath, includeSubprojects));
    }

    /**
     * Limits the rows to paths of projects (isProject) or else of project groups.
     */
    public void addIsProjectCondition(String alias, boolean isProject) {
        // A path matches only if it lies below the chosen branch, since the pattern is branch +
        // ".%".
        addWhere(new EqualityClause(getFieldElement(alias), QueryConstants.LIKE,
                (isProject ? ProjectPath.PROJECTS_BRANCH : ProjectPath.PROJECT_GROUPS_BRANCH) + ".%"));
    }

    /**
     * @return the origin id column of the relationships of that type joined by a
     * "{@relationship name=...}" member of this query (e.g. the assigned user of an artifact)
     */
    public FieldElement getRelationOrigin(String relationshipName) {
        // Matches the keys that joinRelationship gives its relationship tables; if several tables
        // joined this type, the first one in insertion order is used.
        String suffix = RELATIONSHIP_SEGMENT + relationshipName + "}.relationship";
        for (Iterator it = mTables.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((String) entry.getKey()).endsWith(suffix)) {
                QueryMapping mapping = QueryMapping.getInstance();
                String[] originId = mapping.getColumn(RELATIONSHIP_OBJECT, "originId");
                // The returned element is not registered under its alias, so getFieldElement
                // cannot find it later.
                return new FieldElement(generateUniqueFieldAlias("relationOrigin"), (TableElement) entry.getValue(),
                        originId[0], originId[1]);
            }
        }
        throw new QueryException("No " + relationshipName + " relationship in query");
    }

    /**
     * Names the member aliases whose values are exported as stored (field value ids as text),
     * not turned into keys.
     */
    public void setFlexValueColumns(Set aliases) {
        // Only members already added lose their type; members added after this call keep theirs.
        mFlexValueColumns = new HashSet(aliases);
        for (Iterator it = mMembers.values().iterator(); it.hasNext(); ) {
            FieldElement field = (FieldElement) it.next();
            if (mFlexValueColumns.contains(field.getAlias())) {
                field.setType(null);
            }
        }
    }

    /**
     * @return the SQL of this query, with "?" for its values
     */
    public String getQuery() {
        // The bind values are collected and then discarded; only the text is returned.
        return getSQL(new ArrayList());
    }

    protected List getSelectList() {
        return Collections.unmodifiableList(mSelect);
    }

    // ------------------------------------------------------------------ path resolution

    private FieldElement resolve(String path, String alias, String tableAlias) {
        // Segments are split at every dot, so a relationship type name must not contain one.
        String[] segments = path.split("\\.");
        // A path needs at least an object path of two segments plus a field.
        if (segments.length < 3) {
            throw new QueryException("Not a field path: " + path);
        }
        QueryMapping mapping = QueryMapping.getInstance();
        String objectPath = segments[0] + "." + segments[1];
        String table = mapping.getTable(objectPath);
        // Without a caller alias, every path whose object maps to the same table shares one root
        // instance.
        TableElement current = getRootTable(objectPath, table, tableAlias == null ? ROOT_KEY + table : tableAlias);
        // Only the middle segments are followed here; the last segment is always handled after the
        // loop.
        for (int i = 2; i < segments.length - 1; i++) {
            String segment = segments[i];
            if (segment.startsWith(RELATIONSHIP_SEGMENT)) {
                current = joinRelationship(current, segment);
                continue;
            }
            QueryMapping.Reference reference = mapping.getReference(current.getObjectPath(), segment);
            if (reference == null) {
                throw new QueryException("No reference " + segment + " of " + current.getObjectPath() + " in " + path);
            }
            String[] targetId = mapping.getColumn(reference.getTarget(), "id");
            // Shortcut: for a path ending in "<reference>.id" where the reference points at the
            // target's id column, the reference's own column already holds the id, so no join is
            // made.
            if (i == segments.length - 2 && "id".equals(segments[i + 1]) && targetId != null
                    && targetId[0].equals(reference.getTargetColumn())) {
                // the reference's own column holds the id
                return new FieldElement(alias, current, reference.getColumn(), targetId[1]);
            }
            // The key is built from the current table's alias, so the same reference followed from
            // one table instance is joined only once.
            current = join(current, reference.getColumn(), reference.getTarget(), reference.getTargetColumn(),
                    current.getAlias() + "." + segment);
        }
        String last = segments[segments.length - 1];
        String[] column = mapping.getColumn(current.getObjectPath(), last);
        if (column == null) {
            // A last segment that is a reference and not a column reads the reference's own
            // column.
            QueryMapping.Reference reference = mapping.getReference(current.getObjectPath(), last);
            if (reference == null) {
                throw new QueryException("No field " + last + " of " + current.getObjectPath() + " in " + path);
            }
            String[] targetId = mapping.getColumn(reference.getTarget(), "id");
            // The id type applies only when the reference points at the target's id column;
            // otherwise the member has no type.
            boolean holdsId = targetId != null && targetId[0].equals(reference.getTargetColumn());
            return new FieldElement(alias, current, reference.getColumn(), holdsId ? targetId[1] : null);
        }
        return new FieldElement(alias, current, column[0], column[1]);
    }

    /**
     * @param key the caller's table alias, or ROOT_KEY + table for the default instance
     */
    private TableElement getRootTable(String objectPath, String table, String key) {
        TableElement root = (TableElement) mTables.get(key);
        if (root == null) {
            // A default root takes the table name, or table_N if that alias is already in use; a
            // caller alias is used as given.
            String alias = key.startsWith(ROOT_KEY) ? newTableAlias(table, table) : key;
            root = new TableElement(objectPath, table, alias);
            addTable(key, root);
        } else if (!objectPath.equals(root.getObjectPath()) && !table.equals(root.getTableName())) {
            throw new QueryException("Table alias " + key + " is used for " + root.getObjectPath());
        }
        return root;
    }

    /**
     * @return the table of targetObject joined by "parent.parentColumn = target.column" (SQL
     * columns), made once per key
     */
    private TableElement join(TableElement parent, String parentColumn, String targetObject, String column, String key) {
        TableElement joined = (TableElement) mTables.get(key);
        // Created once per key and reused afterwards.
        if (joined == null) {
            String table = QueryMapping.getInstance().getTable(targetObject);
            joined = new TableElement(targetObject, table, newTableAlias(table, parent.getAlias()), parent,
                    parentColumn, column);
            addTable(key, joined);
        }
        return joined;
    }

    /**
     * Follows the relationships of the named type whose target is the current object to their
     * origins (e.g. from an artifact to the user assigned to it).
     */
    private TableElement joinRelationship(TableElement target, String segment) {
        // Strips the prefix and the closing "}"; for example, "{@relationship name=owner}" gives
        // "owner".
        String name = segment.substring(RELATIONSHIP_SEGMENT.length(), segment.length() - 1);
        String key = target.getAlias() + "." + segment;
        TableElement origin = (TableElement) mTables.get(key);
        if (origin != null) {
            return origin;
        }
        QueryMapping mapping = QueryMapping.getInstance();
        // The target object must map an "id" column.
        String targetId = mapping.getColumn(target.getObjectPath(), "id")[0];
        // First join: target.id = relationship.targetId.
        TableElement relationship = join(target, targetId, RELATIONSHIP_OBJECT,
                mapping.getColumn(RELATIONSHIP_OBJECT, "targetId")[0], key + ".relationship");
        // Adds the type name and "not deleted" to the ON clause as bind values, so other types and
        // deleted relationships never match.
        relationship.addJoinCondition(relationship.getAlias() + "."
                + mapping.getColumn(RELATIONSHIP_OBJECT, "relationshipTypeName")[0] + " = ? AND "
                + relationship.getAlias() + "." + mapping.getColumn(RELATIONSHIP_OBJECT, "deleted")[0] + " = ?",
                new Object[]{name, QueryConstants.BOOLEAN_FALSE});
        String originObject = mapping.getRelationshipTarget(name);
        // Second join: relationship.originId = origin.id, stored under key, so the early return
        // above finds it on the next call.
        return join(relationship, mapping.getColumn(RELATIONSHIP_OBJECT, "originId")[0], originObject,
                mapping.getColumn(originObject, "id")[0], key);
    }

    private void addTable(String key, TableElement table) {
        // The three collections must stay in step: the key lookup, the creation order used for
        // SQL, and the alias set used for clash checks.
        mTables.put(key, table);
        mTableOrder.add(table);
        mTableAliases.add(table.getAlias().toLowerCase());
    }

    /**
     * @return the table name itself if no table of this query has that alias yet (so SQL written
     * by hand can name the table, e.g. "artifact.id"), else prefix plus a number
     */
    private String newTableAlias(String table, String prefix) {
        // The check ignores case, as SQL aliases do.
        if (!mTableAliases.contains(table.toLowerCase())) {
            return table;
        }
        String alias;
        // Numbering starts after the current table count and moves on past taken aliases; for
        // example, with three tables, a second "artifact" instance tries "artifact_4".
        int n = mTableOrder.size();
        do {
            alias = prefix + "_" + (++n);
        } while (mTableAliases.contains(alias.toLowerCase()));
        return alias;
    }

    // ------------------------------------------------------------------ SQL

    public String getSQL(List bindValues) {
        // The SQL text is built out of order (FROM after WHERE), so values are gathered per clause
        // and joined at the end in text order.
        List selectValues = new ArrayList();
        List fromValues = new ArrayList();
        List whereValues = new ArrayList();
        List tailValues = new ArrayList();

        Set used = new HashSet();
        List leftJoins = new ArrayList();
        List wheres = new ArrayList();
        // LeftJoinClauses are taken out of the WHERE list and written as LEFT JOINs; only the
        // other conditions mark their tables as used.
        for (Iterator it = mWheres.iterator(); it.hasNext(); ) {
            WhereElement where = (WhereElement) it.next();
            if (where instanceof LeftJoinClause) {
                collectLeftJoins((LeftJoinClause) where, leftJoins);
            } else {
                wheres.add(where);
                used.addAll(where.getTableSet());
            }
        }

        StringBuffer select = new StringBuffer("SELECT ");
        if (isDistinct()) {
            select.append("DISTINCT ");
        }
        // A query with nothing selected cannot be rendered.
        if (mSelect.isEmpty()) {
            throw new QueryException("Query selects nothing");
        }
        for (int i = 0; i < mSelect.size(); i++) {
            FieldElement field = (FieldElement) mSelect.get(i);
            if (i > 0) {
                select.append(", ");
            }
            selectValues.addAll(field.getBindVariables());
            // Aliases are double-quoted, so their case is kept in the result columns.
            select.append(field.getName()).append(" AS \"").append(field.getAlias()).append('"');
            used.addAll(field.getTableSet());
        }

        StringBuffer where = new StringBuffer();
        // All remaining conditions are ANDed.
        for (int i = 0; i < wheres.size(); i++) {
            where.append(i == 0 ? " WHERE " : " AND ");
            where.append(((WhereElement) wheres.get(i)).getSQL(whereValues));
        }

        // A select of aggregates beside plain members groups by those members, unless the caller
        // names the groups.
        List groupBy = mGroupBy;
        // For example, selecting COUNT(x) and a plain member a gives "GROUP BY a"; with no
        // aggregate, no GROUP BY is written.
        if (groupBy.isEmpty()) {
            List plain = new ArrayList();
            boolean aggregate = false;
            for (int i = 0; i < mSelect.size(); i++) {
                FieldElement field = (FieldElement) mSelect.get(i);
                if (field.isAggregate()) {
                    aggregate = true;
                } else {
                    plain.add(field);
                }
            }
            if (aggregate) {
                groupBy = plain;
            }
        }
        StringBuffer tail = new StringBuffer();
        for (int i = 0; i < groupBy.size(); i++) {
            FieldElement field = (FieldElement) groupBy.get(i);
            tail.append(i == 0 ? " GROUP BY " : ", ");
            tailValues.addAll(field.getBindVariables());
            tail.append(field.getName());
            used.addAll(field.getTableSet());
        }
        for (int i = 0; i < mOrderBy.size(); i++) {
            Object[] order = (Object[]) mOrderBy.get(i);
            FieldElement field = (FieldElement) order[0];
            tail.append(i == 0 ? " ORDER BY " : ", ");
            // A selected field is ordered by its quoted alias, so its expression and bind values
            // are not repeated.
            if (mSelect.contains(field)) {
                tail.append('"').append(field.getAlias()).append('"');
            } else {
                tailValues.addAll(field.getBindVariables());
                tail.append(field.getName());
                used.addAll(field.getTableSet());
            }
            tail.append(((Integer) order[1]).intValue() == 1 ? " DESC" : " ASC");
        }

        // tables joined by a LeftJoinClause come in with their join, not as roots
        Set leftJoinRoots = new HashSet();
        // Tables joined by a LeftJoinClause are not roots of the FROM list; the tables on the left
        // side of the join must still be present.
        for (int i = 0; i < leftJoins.size(); i++) {
            LeftJoinClause join = (LeftJoinClause) leftJoins.get(i);
            leftJoinRoots.add(join.getJoinedTable());
            used.addAll(join.getLeft().getTableSet());
        }
        Set needed = new LinkedHashSet();
        for (Iterator it = used.iterator(); it.hasNext(); ) {
            // Walking up the parents pulls in every intermediate join; using only a leaf table
            // still brings in the whole chain to its root.
            for (TableElement table = (TableElement) it.next(); table != null; table = table.getParent()) {
                needed.add(table);
            }
        }
        for (int i = 0; i < leftJoins.size(); i++) {
            needed.add(((LeftJoinClause) leftJoins.get(i)).getJoinedTable());
        }

        StringBuffer from = new StringBuffer();
        boolean first = true;
        for (int i = 0; i < mTableOrder.size(); i++) {
            TableElement table = (TableElement) mTableOrder.get(i);
            // Only needed root tables start a FROM item; several roots are combined with CROSS
            // JOIN, so a condition must relate them.
            if (table.getParent() != null || !needed.contains(table) || leftJoinRoots.contains(table)) {
                continue;
            }
            from.append(first ? " FROM " : " CROSS JOIN ").append(table.getTableName()).append(' ')
                    .append(table.getAlias());
            first = false;
            // The joins of each root follow it directly, so the ON clauses can name the root's
            // alias.
            appendJoins(from, table, needed, fromValues);
        }
        for (int i = 0; i < leftJoins.size(); i++) {
            LeftJoinClause join = (LeftJoinClause) leftJoins.get(i);
            TableElement table = join.getJoinedTable();
            // A LEFT JOIN needs at least one table already in the FROM clause.
            if (first) {
                throw new QueryException("A left join needs a table to join to");
            }
            from.append(" LEFT JOIN ").append(table.getTableName()).append(' ').append(table.getAlias())
                    .append(" ON ").append(join.getSQL(fromValues));
            appendJoins(from, table, needed, fromValues);
        }

        // Select, FROM, WHERE and then GROUP BY/ORDER BY values match the order of "?" in the
        // returned text.
        bindValues.addAll(selectValues);
        bindValues.addAll(fromValues);
        bindValues.addAll(whereValues);
        bindValues.addAll(tailValues);
        return select.toString() + from + where + tail;
    }

    /**
     * Writes the joins of the needed tables below root, parents first.
     */
    private void appendJoins(StringBuffer from, TableElement root, Set needed, List fromValues) {
        for (int i = 0; i < mTableOrder.size(); i++) {
            TableElement table = (TableElement) mTableOrder.get(i);
            // Keeps the tables that belong to this root and are needed; mTableOrder gives parents
            // before children.
            if (table.getParent() != null && table.getRoot() == root && needed.contains(table)) {
                from.append(table.getJoinSQL(fromValues));
            }
        }
    }

    private static void collectLeftJoins(LeftJoinClause join, List joins) {
        // Recursing into earlier joins first keeps chained joins in order; the contains check
        // stops a shared earlier join from being written twice.
        if (join.getPrevious() != null) {
            collectLeftJoins(join.getPrevious(), joins);
        }
        if (!joins.contains(join)) {
            joins.add(join);
        }
    }
}
