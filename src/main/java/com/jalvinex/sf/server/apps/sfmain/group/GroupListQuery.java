package com.jalvinex.sf.server.apps.sfmain.group;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.fields.sfmain.GroupFields;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;

/**
 *  <p>
 *  <code>GroupListQuery</code> is an API over the <code>Query</code> subsystem
 *  for listing groups.
 *  </p>
 *  <p>
 *  GroupListQuery allows to transform data into DOs right in place.
 * </p>
 *
 */
public class GroupListQuery {

    /**
     * Basic query used in this object as backend.
     */
    private Query mQuery;

    /**
     * Initialize the <code>Query</code> object.
     *
     */
    {
        // Runs before any constructor body, so every instance starts with the deleted = false
        // condition and fullName ordering already in place.
        mQuery = generateBasicQuery();
    }

    /**
     * Generate <code>Query</code> to group data.
     *
     * @return Query object.
     */
    private Query generateBasicQuery() {

        GroupFields fields = new GroupFields();
        // Field names used below ("deleted", "fullName", "id") must exist in the base query built
        // from these GroupFields.
        Query query = GroupList.getBaseQuery(fields);

        // Add selection parameters
        query.addWhere(
                new EqualityClause(query.getFieldElement("deleted"),
                        QueryConstants.EQUAL,
                        QueryConstants.BOOLEAN_FALSE));

        // Add default ordering
        query.addOrderByColumn(query.getFieldElement("fullName"));

        return query;
    }

    /**
     * Add where clause to the query object to mask group full name.
     *
     * @param match String with match pattern.
     */
    public void addMatchString(String match) {

        // The match is wrapped in '%' on both ends, e.g. "dev" becomes "%dev%"; a null match
        // becomes "%null%".
        String lquery = new StringBuffer().append('%').append(match).append('%').toString();

        WhereElement[] orArray
                = new WhereElement[]
                {new EqualityClause(mQuery.getFieldElement("fullName"),
                        QueryConstants.LIKE,
                        lquery)};
        // The OrCombiner holds a single element here, so the condition is just the fullName match.
        OrCombiner mergeQuery = new OrCombiner(orArray);
        this.mQuery.addWhere(mergeQuery);
    }

    /**
     * Add selection condition by group ids.
     *
     * @param ids Array with id's of the groups.
     */
    public void addInIds(String[] ids) {

        // Each call adds one more where clause to the same query; clauses from earlier calls are
        // kept.
        this.mQuery.addWhere(new InClause(mQuery.getFieldElement("id"),
                ids));
    }

    /**
     * Restrict group to those specified in the array of group name strings.
     *
     * @param fullNames Group names array.
     */
    public void addInGroupFullNames(String[] fullNames) {
        // fullNames is passed as is to the InClause, with no copy made here.
        this.mQuery.addWhere(new InClause(mQuery.getFieldElement("fullName"), fullNames));
    }

    /**
     * Restrict group to those specified in the array of group name strings.
     *
     * @param fullNames A list of full names of groups.
     */
    public void addGroupFullNamesCondition(String[] fullNames) {
        this.mQuery.addWhere(new InClause(mQuery.getFieldElement("fullName"), fullNames));
    }

    /**
     * Add selection by group id.
     *
     * @param id group id.
     */
    public void addIdCondition(String id) {
        // Selects a single group by its id string.
        this.mQuery.addWhere(new EqualityClause(mQuery.getFieldElement("id"),
                QueryConstants.EQUAL,
                id));
    }

    /**
     * Add a filter to the query.
     * This filter restricts the group set.
     *
     * @param filter user-defiend filter
     * @throws SearchQuerySyntaxException
     */
    public void addFilter(Filter filter) throws SearchQuerySyntaxException {
        // A malformed user filter surfaces here as SearchQuerySyntaxException, before execution.
        this.mQuery.addFilter(filter);
    }

    /**
     * Execute the query.
     *
     * @return GroupList list of groups.
     */
    public GroupList executeFindGroupsQuery() {
        Object dest = new GroupList();
        // execute fills the given GroupList, and its result is cast back to GroupList.
        dest = mQuery.execute((GroupList) dest);
        return (GroupList) dest;
    }
}
