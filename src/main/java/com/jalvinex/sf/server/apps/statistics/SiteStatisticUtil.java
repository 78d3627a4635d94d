/*
 * Builds a five-row site growth table of project and user counts, from the root project's creation
 * date to now. The start date and the two count queries are built lazily on the first
 * listSiteStatistics call and kept in static fields. Later calls only rerun the queries with new
 * date bind values, storing adjusted counts per row.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.statistics.SiteStatisticList;
import com.jalvinex.sf.server.services.statistics.SiteStatisticRow;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteStatisticUtil {

    private static final String PROJECT_DATE = "projectDate";
    private static final String USER_DATE = "userDate";
    /**
     * Number of sampled dates after the start row; it is also the divisor that splits the time
     * span.
     */
    private static final int STATISTIC_COUNT = 4;

    /**
     * Cached for the life of the class: evaluateStartDate sets it once and nothing resets it.
     */
    private static Date smStartDate = null;
    private static Query smProjectCountQuery = null;
    private static Query smUserCountQuery = null;

    /**
     * Selects the creation date of the project whose path equals the root project path, and takes
     * the first value returned as the start date.
     */
    private static void evaluateStartDate() {
        ProjectFields projectFields = new ProjectFields();
        Query startDateQuery = new Query();
        FieldElement projectPath = startDateQuery.addMember(projectFields.path(), "rootProjectPath");
        FieldElement projectCreated = startDateQuery.addMember(projectFields.dateCreated(), "rootProjectCreated");

        ProjectPath rootProjectPath = ProjectPath.ROOT_PROJECT_PATH;
        startDateQuery.addWhere(new EqualityClause(projectPath,
                QueryConstants.EQUAL,
                rootProjectPath.getProjectPathString()));
        startDateQuery.addSelect(projectCreated);
        List dateList = startDateQuery.selectSingle(null);
        smStartDate = (Date) dateList.get(0);
    }

    /**
     * Builds two counting queries, each with one date bind variable. PROJECT_DATE and USER_DATE
     * must match the keys listSiteStatistics puts in its parameter maps.
     */
    private static void generateSatatisticsQueries() {
        ProjectFields projectFields = new ProjectFields();
        UserFields userFields = new UserFields();
        ProjectPath parentPath = ProjectPath.PROJECTS_BRANCH;

        Query projectCountQuery = new Query();
        FieldElement projectPath = projectCountQuery.addMember(projectFields.path(), "projectPath");
        FieldElement projectCreated = projectCountQuery.addMember(projectFields.dateCreated(), "projectCreated");
        FieldElement projectCount = projectCountQuery.addOperator(Aggregators.COUNT, projectPath, "projectCount");
        FieldElement projectDeleted = projectCountQuery.addMember(projectFields.deleted(), "projectDeleted");

        projectCountQuery.addWhere(new EqualityClause(projectCreated,
                QueryConstants.LESS_OR_EQUAL,
                new BindVariable(PROJECT_DATE)));
        // Matches only paths under the projects branch followed by a dot, so the branch node
        // itself is not counted; deleted projects are excluded next.
        projectCountQuery.addWhere(new EqualityClause(projectPath,
                QueryConstants.LIKE,
                parentPath.getProjectPathString() + "." + "%"));
        projectCountQuery.addWhere(new EqualityClause(projectDeleted,
                QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));
        projectCountQuery.addSelect(projectCount);
        smProjectCountQuery = projectCountQuery;

        Query userCountQuery = new Query();
        FieldElement username = userCountQuery.addMember(userFields.username(), "username");
        FieldElement userCreated = userCountQuery.addMember(userFields.dateCreated(), "userCreated");
        FieldElement userStatus = userCountQuery.addMember(userFields.status(), "userStatus");
        FieldElement userCount = userCountQuery.addOperator(Aggregators.COUNT, username, "userCount");
        FieldElement userDeleted = userCountQuery.addMember(userFields.deleted(), "userDeleted");

        userCountQuery.addWhere(new EqualityClause(userCreated,
                QueryConstants.LESS_OR_EQUAL,
                new BindVariable(USER_DATE)));
        userCountQuery.addWhere(new EqualityClause(userDeleted,
                QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));
        // A user counts if created by the cutoff, not deleted, and not in REMOVED status.
        userCountQuery.addWhere(new EqualityClause(userStatus,
                QueryConstants.NOT_EQUAL,
                UserStatus.REMOVED.toString()));
        userCountQuery.addSelect(userCount);
        smUserCountQuery = userCountQuery;

    }

    public static SiteStatisticList listSiteStatistics() {
        if (smStartDate == null) {
            evaluateStartDate();
        }
        if (smProjectCountQuery == null || smUserCountQuery == null) {
            generateSatatisticsQueries();
        }
        Date endDate = new Date();
        long startTime = smStartDate.getTime();
        long timeDiff = endDate.getTime() - startTime;
        // Integer division splits the span into four equal steps. For example, a span of 1003 ms
        // gives an offset of 250, so samples fall at start+250, +500, +750, and finally the exact
        // end date (+1003) rather than +1000.
        long timeOffset = timeDiff / STATISTIC_COUNT;

        SiteStatisticList siteStatisticList = new SiteStatisticList();
        siteStatisticList.setColumnNames(new String[]{"statDate", "projectCount", "userCount"});
        // The first row is the start date itself, with both counts fixed at zero and no query run.
        SiteStatisticRow siteStatisticRow = new SiteStatisticRow();
        siteStatisticRow.setStatDate(smStartDate);
        siteStatisticRow.setProjectCount(new Integer(0));
        siteStatisticRow.setUserCount(new Integer(0));
        siteStatisticList.add(siteStatisticRow);
        Date statDate = new Date();
        for (int i = 1; i <= STATISTIC_COUNT; i++) {
            // The last sample uses endDate so the remainder lost in the division is not dropped.
            if (i == STATISTIC_COUNT) {
                statDate = endDate;
            } else {
                long statTime = startTime + (timeOffset * i);
                // each row gets its own Date instance
                statDate = new Date(statTime);
            }
            Map projectParamMap = new HashMap();
            projectParamMap.put(PROJECT_DATE, statDate);
            // Each cutoff runs both queries with a fresh parameter map keyed by the bind variable
            // name.
            List projectCountList = smProjectCountQuery.selectSingle(projectParamMap);

            Map userParamMap = new HashMap();
            userParamMap.put(USER_DATE, statDate);
            List userCountList = smUserCountQuery.selectSingle(userParamMap);

            SiteStatisticRow row = new SiteStatisticRow();
            row.setStatDate(statDate);

            // A positive project count is reduced by one, and zero or less shows as 0; for
            // example, 12 projects become 11.
            if ((Integer) projectCountList.get(0) > 0) {
                int projectCount = (Integer) projectCountList.get(0);
                row.setProjectCount(new Integer(projectCount - 1));
            } else {
                row.setProjectCount(new Integer(0));
            }
            // User counts of five or more drop by five (7 becomes 2). Counts from 1 to 4 are kept
            // as they are (3 stays 3), and anything else becomes 0.
            if ((Integer) userCountList.get(0) > 0) {
                int userCount = (Integer) userCountList.get(0);
                if (userCount >= 5) {
                    row.setUserCount(new Integer(userCount - 5));
                } else {
                    row.setUserCount((Integer) userCountList.get(0));
                }
            } else {
                row.setUserCount(new Integer(0));
            }
            siteStatisticList.add(row);

        }
        return siteStatisticList;
    }

}
