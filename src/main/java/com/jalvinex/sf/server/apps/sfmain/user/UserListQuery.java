package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.LeftJoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.NullClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ProjectMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.ProjectMemberRow;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.DetailedUserList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A class that executes read requests only on user Query Object
 *
 */
public class UserListQuery {

    /**
     * Built once in the constructor and changed in place by every add method, so conditions pile
     * up for the life of this object. Use a new instance for an unrelated search.
     */
    private Query mQuery = null;
    // indicates whether the user list will supply detailedUser
    private boolean mIsDetailed = false;

    /**
     * Constructor, defaults to creating a non-detailedUser list
     *
     */
    public UserListQuery() {
        this(false);
    }


   /**
    * Constructor
    *
    * @param detailedUserlist boolean value to indicate to creating a detailedUser list
    *                         or non-detailedUser list.
    */
    public UserListQuery(boolean detailedUserlist) {
        // mIsDetailed records which base query was chosen. executeViewableUsersQuery refuses to
        // run unless it is true.
        if (detailedUserlist) {
            mQuery = generateBasicDetailedQuery();
            mIsDetailed = true;
        } else {
            mQuery = generateBasicQuery();
            mIsDetailed = false;
        }
    }


    private Query generateBasicQuery() {
        UserFields userFields = new UserFields();
        Query query = UserList.getBaseQuery(userFields);
        addBasicQueryClauses(query);
         return query;
    }

    /**
     * Selects only the COUNT of the user id, under the alias "count". It is rebuilt on each call
     * and never touches mQuery, so conditions added through this object's add methods do not reach
     * it.
     */
    private Query generateBasicCountQuery() {
         UserFields userFields = new UserFields();

         Query query = new Query();

         FieldElement idField =  query.addMember(userFields.id(), "id");
         FieldElement countElement = query.addOperator(Aggregators.COUNT, idField, "count");
         query.addSelect(countElement);

        // Members used by the basic clauses and available to the filter.
        query.addMember(userFields.username(), "username");
        query.addMember(userFields.fullName(), "fullName");
        query.addMember(userFields.deleted(), "deleted");
        query.addMember(userFields.email(), "email");
        query.addMember(userFields.status(), "status");

        // No order column is added, because the select holds only the aggregate count.
        addBasicQueryClausesWithoutOrderClause(query);
        return query;
     }

    private Query generateBasicDetailedQuery() {
        UserFields userFields = new UserFields();
        Query query = DetailedUserList.getBaseQuery(userFields);
        addBasicQueryClauses(query);
        return query;
    }

    /**
     * Both list queries are sorted by full name. The count query shares every clause except this
     * ordering.
     */
    private void addBasicQueryClauses(Query query) {
        addBasicQueryClausesWithoutOrderClause(query);
        query.addOrderByColumn(query.getFieldElement("fullName"));
    }

    /**
     * Every query built here gets the deleted-flag condition and one condition per listed reserved
     * username. Changing this method changes the list queries and the count queries together.
     */
    private void addBasicQueryClausesWithoutOrderClause(Query query) {
        query.addWhere(new EqualityClause(query
                .getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        FieldElement usernameEl = query.getFieldElement("username");
        query
                .addWhere(new EqualityClause(usernameEl, QueryConstants.NOT_EQUAL,
                        "nobody"));
        query
                .addWhere(new EqualityClause(usernameEl, QueryConstants.NOT_EQUAL,
                        "guest"));
        query
                .addWhere(new EqualityClause(usernameEl, QueryConstants.NOT_EQUAL,
                        "system"));
        query
                .addWhere(new EqualityClause(usernameEl, QueryConstants.NOT_EQUAL,
                        "scmviewer"));
    }


    ///////////////////
    // filter methods
    //////////////////

    public void addMatchString(String match) {
        // The match text, wrapped in % on both sides, is tested against username, full name, email
        // and company name, with the four tests joined by one OrCombiner. A null match becomes the
        // literal text "%null%". It needs a "companyName" member in the base query, which the
        // count query does not register.
        OrCombiner orCombiner = new OrCombiner(new WhereElement[] {
                new EqualityClause(mQuery.getFieldElement("username"),
                                                        QueryConstants.LIKE,
                                                        "%" + match + "%"),
                new EqualityClause(mQuery.getFieldElement("fullName"),
                                                  QueryConstants.LIKE,
                                                  "%" + match + "%"),
                new EqualityClause(mQuery.getFieldElement("email"),
                                                  QueryConstants.LIKE,
                                                  "%" + match + "%"),
                new EqualityClause(mQuery.getFieldElement("companyName"),
                                                  QueryConstants.LIKE,
                                                  "%" + match + "%")
               });
        mQuery.addWhere(orCombiner);
    }


    /**
     * Adds a condition to query to return only users with ids in userIds
     * @param userIds
     */
    public void addInIds(String[] userIds) {
        // Each call adds a further IN condition on the id field rather than extending an earlier
        // list.
        mQuery.addWhere(new InClause(mQuery.getFieldElement("id"), userIds));
    }


    public void addInUsernames(String[] usernames) {
        // Builds the same condition as addUsernamesCondition.
        mQuery.addWhere(new InClause(mQuery.getFieldElement("username"), usernames));
    }

    /**
     * Adds a condition to query to return only users with status
     *
     * @param status
     */
    public void addStatus(String status) {
        // addStatus and addNotStatus differ only in the operator code given to EqualityClause: 0
        // here, 1 in addNotStatus.
        EqualityClause statusClause = new EqualityClause(
                mQuery.getFieldElement("status"), QueryConstants.EQUAL, status);
        mQuery.addWhere(statusClause);
    }



    /**
     * Adds a condition to query to return only users with status excluded
     * that has been specified.
     *
     * @param status
     */
    public void addNotStatus(String status) {
        EqualityClause statusClause = new EqualityClause(
                mQuery.getFieldElement("status"), QueryConstants.NOT_EQUAL, status);
        mQuery.addWhere(statusClause);
    }


    /**
     * Adds a condition to query to return only users who are memebers of a particular
     * project.
     *
     * @param projectId
     */
    public void addProjectMember(String projectId) {
        // Joins project membership to users on username and keeps rows for the given project.
        // Registers the alias "projectId", which addNonProjectMember also registers.
        ProjectMembershipFields projectMembership = new ProjectMembershipFields();
        FieldElement projectIdField = mQuery.addMember(projectMembership
                .project()
                .id(), "projectId");
        FieldElement projectUserField = mQuery.addMember(projectMembership
                .member()
                .username(), "projectUser");

        mQuery.addWhere(new EqualityClause(
                projectIdField, QueryConstants.EQUAL, projectId));
        mQuery.addWhere(new JoinClause(projectUserField, mQuery.getFieldElement("username")));
    }

    /**
     * Limits the result to users who have no membership row for the given project.
     */
    public void addNonProjectMember(String projectId) {
        ProjectMembershipFields projectMembership = new ProjectMembershipFields();
        UserFields userFields = new UserFields();

        FieldElement projectIdField = mQuery.addMember(projectMembership
                 .project()
                 .id(), "projectId");
         FieldElement projectMemberIdField = mQuery.addMember(projectMembership
                 .member()
                 .id(), "projectMemberId");
         FieldElement userIdField = mQuery.addMember(userFields
                 .id(), "userId");

         // Add a new LeftJoin
         LeftJoinClause leftJoinClause = new LeftJoinClause(userIdField, projectMemberIdField);
         // The project id condition is attached to the left join, not to the outer query. That
         // way, users with no membership row in that project still come through and can be picked
         // out by the null check below.
         leftJoinClause.addWhere(new EqualityClause(projectIdField, QueryConstants.EQUAL, projectId));
         mQuery.addWhere(leftJoinClause);

         // Add a where claus to check if matches are null
         mQuery.addWhere(new NullClause(projectMemberIdField, 0));
    }

    /**
     * Generates a Query for a given Project Id to get the
     * count of NonProjectMembers.
     *
     * @param projectId
     * @return the count query
     */
    public Query generateNonProjectMemberCountQuery(String projectId) {
        // Starts from a fresh count query, so conditions added to this instance are not counted.
        // The join logic mirrors addNonProjectMember, and the two must change together.
        Query query = generateBasicCountQuery();

        ProjectMembershipFields projectMembership = new ProjectMembershipFields();
        UserFields userFields = new UserFields();

        FieldElement projectIdField = query.addMember(projectMembership
                .project()
                .id(), "projectId");
        FieldElement projectMemberIdField = query.addMember(projectMembership
                .member()
                .id(), "projectMemberId");
        FieldElement userIdField = query.addMember(userFields
                .id(), "userId");

        // Add a new LeftJoin
        LeftJoinClause leftJoinClause = new LeftJoinClause(userIdField, projectMemberIdField);
        leftJoinClause.addWhere(new EqualityClause(projectIdField, QueryConstants.EQUAL, projectId));
        query.addWhere(leftJoinClause);

        // Add a where claus to check if matches are null
        query.addWhere(new NullClause(projectMemberIdField, 0));

        return query;
    }


    /**
     * Adds usernames where condition to the query.
     * @param usernames
     */
    public void addUsernamesCondition(String[] usernames) {
        mQuery.addWhere(new InClause(mQuery.getFieldElement("username"), usernames));
    }

    /**
     * Adds usernames where condition (case insensitive) to the query.
     * @param username
     */
    public void addUsernameConditionIgnoreCase(String username) {
        // username must not be null. It is lowercased here and compared with the LCASE of the
        // stored username.
        FieldElement usernameElement = mQuery.getFieldElement("username");
        FieldElement usernameElementToLower =
            mQuery.addOperator("LCASE",
                    usernameElement, "usernameToLower");
        mQuery.addWhere(new EqualityClause(usernameElementToLower,
                QueryConstants.EQUAL,
                username.toLowerCase()));
    }

    /**
     * Adds userId where condition to the query.
     *
     * @param id  user id
     */
    public void addIdCondition(String id) {
        mQuery.addWhere(new EqualityClause(mQuery.getFieldElement("id"), QueryConstants.EQUAL, id));
    }

    /**
     * Adds userEmail where condition to the query.
     *
     * @param email email
     */
    public void addEmailCondition(String email) {
        // Always do a case insensitive comparison.
        if (email != null) {
             // Both sides are lowercased, so the match ignores case. A null email is passed on
             // unchanged into the clause.
             email = email.toLowerCase();
        }
        FieldElement emailField = mQuery.getFieldElement("email");
        FieldElement toLowerEmailField = mQuery.addOperator("LCASE", emailField, "email_to_lower");
        mQuery.addWhere(new EqualityClause(
                toLowerEmailField,
                QueryConstants.EQUAL, email));
     }


    /**
     * Adds superuser condition.
     * @param superUser superuser boolean value as string.
     */

    public void addSuperUserCondition(String superUser) {
        // superUser is compared as a string against the "isSuperUser" member, which must exist in
        // the base query.
        EqualityClause statusClause = new EqualityClause(
                mQuery.getFieldElement("isSuperUser"), QueryConstants.EQUAL, superUser);
        mQuery.addWhere(statusClause);

    }


    //////////////////////
    // filtered results
    /////////////////////


    public void addFilter(Filter filter) throws SearchQuerySyntaxException {
        // Applies only to mQuery. executeUserCountQuery takes its own filter.
        mQuery.addFilter(filter);
    }




    ////////////////////////////
    // finder implementation
    ///////////////////////////


    public UserList executeFindUsersQuery() {
        // Runs mQuery with every condition added so far.
        return (UserList) mQuery.execute(new UserList());
    }



    /**
     * This method is used to get the total user count, given a filter
     * @param filter
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     */
    public long executeUserCountQuery(Filter filter)
    throws SearchQuerySyntaxException {

        // A new count query is built. Only the basic clauses and this filter apply, not the
        // conditions added to mQuery.
        Query query = generateBasicCountQuery();
        query.addFilter(filter);
        List countList = query.selectSingle(null);
        // Zero is returned when selectSingle gives null or an empty list. Otherwise the first
        // element must be an Integer, or the cast fails.
        Integer count = 0;
        if (countList != null && countList.size() > 0) {
            count = (Integer) countList.get(0);
        }
        return count.longValue();
    }


    public UserList executeFindUsersQuery(int start, int end) {
        // start and end are handed unchanged to Query.execute for paging.
        return (UserList) mQuery.execute(new UserList(), start, end);
    }

    /**
     * This method is used to generate detailedUser list of
     * users visible to the current logged in user. In hosted mode
     * a user who is not a super user only sees the members of
     * his projects and himself.
     *
     * @return DetailedUserList
     */
    public DetailedUserList executeViewableUsersQuery() {
        // Only a detailed instance may run this, since the result is cast to DetailedUserList.
        if (!mIsDetailed) {
            throw new SfSystemException(
                    "Method only works with DetailedUserList");
        }
        ConfigurationService configurationService =
            ServiceUtil.getConfigurationService();

        // Yes, we're in hosted mode.
        if (configurationService.getConfiguration().getIsHostedMode()) {
            CoreService coreService = ServiceUtil.getCoreService();
            AuthenticationService authenticationService =
                ServiceUtil.getAuthenticationService();

            UserDO currentUser = authenticationService.getCurrentUserData();

            // Outside hosted mode, with no current user, or for a super user, no id restriction is
            // added and every user matching mQuery is returned.
            if (currentUser != null) {
                // If the current user is not an super user.
                if (!currentUser.getIsSuperUser()) {
                    // A set, so someone sharing several projects with the current user is listed
                    // once.
                    Set userGuidSet = new HashSet();
                    try {
                        ProjectList projectList =
                            coreService.getUserProjects(
                                    currentUser.getUsername());
                        Iterator iterator = projectList.iterator();
                        while (iterator.hasNext()) {
                            ProjectRow projectRow =
                                (ProjectRow) iterator.next();
                            // A project whose members cannot be found is skipped, and the other
                            // projects still contribute.
                            try {
                                ProjectMemberList projectMemberList =
                                    coreService.getProjectMembers(
                                            projectRow.getId(), false);
                                Iterator memberIterator =
                                    projectMemberList.iterator();
                                while (memberIterator.hasNext()) {
                                    ProjectMemberRow projectMemberRow =
                                        (ProjectMemberRow)
                                            memberIterator.next();
                                    // add the project member guids to the set.
                                    userGuidSet.add(
                                            projectMemberRow.getId()
                                                .getGuid());
                                }
                            } catch (NoSuchObjectException e) {
                                // Skip projects whose members cannot be found.
                            }
                        }
                    } catch (InvalidUsernameException e) {
                        // An unknown current username aborts the whole call.
                        throw new SfSystemException(e);
                    }
                    // A users is allowed to see himself
                    userGuidSet.add(currentUser.key().getGuid());
                    // The set always holds at least the current user, so the IN list is never
                    // empty. The clause is added to mQuery itself, so a second call on the same
                    // instance adds it again.
                    mQuery.addWhere(new InClause(
                            mQuery.getFieldElement("id"),
                            (String[]) userGuidSet.toArray(
                                    new String[userGuidSet.size()])));
                }
            }
        }
        DetailedUserList list = (DetailedUserList) mQuery.execute(new DetailedUserList());
        return list;
    }

}
