package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.RecentAccessFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.auditing.RecentProjectList;
import com.jalvinex.sf.server.services.auditing.RecentProjectRow;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.HashSet;
import java.util.Set;

/**
 * SQL Query for getting a list of recently accessed projects limited to RETURN_COUNT.
 *
 */
public class RecentProjectListQuery {

    /**
     * Number of rows we want to return.
     */
    public final static int RETURN_COUNT = 5;

    /**
     * The access type constant corresponding to that used by the recent access service
     */
    public static final String ACCESS_TYPE_PROJECTS = "projects";

    /**
     * Creates the query for obtaining the recently accessed projects
     * @param userData user data object
     * @return query object
     */
    private static Query getRecentProjectsQuery(UserDO userData) {
        // Instantiate a service and query
        CoreService coreService = ServiceUtil.getCoreService();

        // Get the project key of the 'Projects' branch
        ProjectKey projectBranchId = coreService.getProjectKey(ProjectPath.PROJECTS_BRANCH);

        Query query = new Query();

        // Construct the required fields objects
        RecentAccessFields recentAccessFields = new RecentAccessFields();
        ProjectFields projectFields = new ProjectFields();

        // Construct the required field objects
        FieldElement userId = query.addMember(recentAccessFields.userId(), "userId");
        FieldElement objectId = query.addMember(recentAccessFields.objectId(), "objectId");
        FieldElement accessType = query.addMember(recentAccessFields.accessType(), "accessType");
        FieldElement dateCreated = query.addMember(recentAccessFields.dateCreated(), "dateCreated");

        FieldElement projectId = query.addMember(projectFields.id(), "id");
        FieldElement projectTitle = query.addMember(projectFields.title(), "title");
        FieldElement projectPath = query.addMember(projectFields.path(), "projectPathString");
        FieldElement parentProject = query.addMember(projectFields.parentProject().id(), "parentProject");
        FieldElement projectDeleted = query.addMember(projectFields.deleted(), "deleted");

        // Tell the query which fields to return
        query.addSelect(projectId);
        query.addSelect(projectTitle);
        query.addSelect(projectPath);
        // Set the where clause (this is a join where)
        query.addWhere(new EqualityClause(userId, QueryConstants.EQUAL, userData.getId().getGuid()));
        query.addWhere(new EqualityClause(accessType, QueryConstants.EQUAL, ACCESS_TYPE_PROJECTS));
        query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, objectId));
        // Only direct children of the Projects branch qualify. Nested subprojects are excluded
        // even when they were accessed.
        query.addWhere(new EqualityClause(parentProject, QueryConstants.EQUAL, projectBranchId.getGuid()));
        query.addWhere(new EqualityClause(projectDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Set up our order by
        query.addOrderByColumn(dateCreated, 1);

        return query;
    }

    /**
     * Executes the query to obtain the recently accessed projects.
     * @return Returns a RecentProjectList with the specified fields.
     */
    public static RecentProjectList execute() {
        // Instantiate service and get current user
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO userData = authService.getCurrentUserData();

        // Create the list data object that we'll return
        RecentProjectList recentProjectList = new RecentProjectList();
        // These names match the aliases of the three members selected in getRecentProjectsQuery.
        String[] columnNames = {"id", "title", "projectPathString"};
        recentProjectList.setColumnNames(columnNames);

        Query query = getRecentProjectsQuery(userData);

        // The query fills and returns a list of the same type. It is copied into a new list so
        // that the trimming below leaves origList untouched.
        RecentProjectList origList = (RecentProjectList) query.execute(recentProjectList);
        RecentProjectList processedList = new RecentProjectList();
        processedList.setColumnNames(origList.getColumnNames());

        // Here is our return counter, we only want to return RETURN_COUNT items
        // We'll count up every one we add to the list, and break when we're done
        int count = 0;
        // This set remembers the keys that we've already placed in the list
        Set recentProjects = new HashSet();

        // The join can yield one row per access record, so a project may appear more than once.
        // Only the first row for each project id in query order is kept, and the loop stops once
        // RETURN_COUNT distinct projects are collected.
        for (int i = 0; i < origList.size(); i++) {
            RecentProjectRow recentProjectRow = (RecentProjectRow) origList.get(i);

            // We'll compare project objects to make sure we don't add the same ones twice.
            if (!recentProjects.contains(recentProjectRow.getId())) {
                recentProjects.add(recentProjectRow.getId());
                processedList.add(recentProjectRow);
                count++;
            }

            // If we've added enough items to the list then let's not do any more
            if (count >= RETURN_COUNT) {
                break;
            }
        }

        return processedList;
    }
}
