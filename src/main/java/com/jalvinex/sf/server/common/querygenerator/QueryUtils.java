/*
 * Static helpers that add shared conditions and members to Query objects. Project and folder paths
 * are matched either exactly or by LIKE on the path followed by ".%", and some helpers build these
 * conditions over named bind variables, leaving it to the caller to bind them.
 * getProjectPathsSelected walks a filter tree to collect the projects a list is limited to.
 * addMonitoringToQuery adds a correlated subquery that yields the current user's id for monitored
 * objects.
 */
package com.jalvinex.sf.server.common.querygenerator;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.querygenerator.element.QueryField;
import com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Conditions and members that many queries share: project and folder hierarchies, and the
 * monitoring flag of the current user.
 */
public class QueryUtils {
    /**
     * Member aliases whose filters name the projects a list is limited to.
     */
    private static final String[] PROJECT_PATH_ALIASES = {"projectPathString", "projectPath"};

    private QueryUtils() {
    }

    /**
     * @return the LIKE pattern of the subprojects of projectPath, e.g. "projects.a.%"
     */
    public static String getChildProjectPartialMatch(ProjectPath projectPath) {
        // The "." before "%" limits the match to true subprojects; "projects.a" matches
        // "projects.a.b" but not "projects.ab".
        return projectPath.getProjectPathString() + ".%";
    }

    /**
     * @return the LIKE pattern of the subfolders of folderPath, e.g. "docman.root.a.%"
     */
    public static String getChildFolderPartialMatch(String folderPath) {
        return folderPath + ".%";
    }

    /**
     * @return "field is the project at projectPath"
     */
    public static WhereElement getProjectClause(FieldElement projectPathField, ProjectPath projectPath) {
        // Exact match only; subprojects are not included.
        return new EqualityClause(projectPathField, QueryConstants.EQUAL, projectPath.getProjectPathString());
    }

    /**
     * @return "field is the folder at folderPath or one of its subfolders", within the folder's
     * project as far as the folder path string says
     */
    public static WhereElement getFolderHierarchyClause(Query query, FieldElement folderPathField, FolderPath folderPath) {
        String path = folderPath.getFolderPathString();
        // E.g. "docman.root.a" matches itself and "docman.root.a.b", but not the sibling
        // "docman.root.ab".
        return new OrCombiner(new WhereElement[]{new EqualityClause(folderPathField, QueryConstants.EQUAL, path),
                new EqualityClause(folderPathField, QueryConstants.LIKE, getChildFolderPartialMatch(path))});
    }

    /**
     * Limits the query to the folder bound to "folderPath" and its subfolders, whose pattern is
     * bound to "folderPartialMatch" (see getChildFolderPartialMatch).
     */
    public static void makeFolderChildHierarchy(Query query, FieldElement folderPathField) {
        // The caller must bind both variables, e.g. "docman.root.a" and "docman.root.a.%", or the
        // condition has no values.
        query.addWhere(new OrCombiner(new WhereElement[]{
                new EqualityClause(folderPathField, QueryConstants.EQUAL, new BindVariable("folderPath")),
                new EqualityClause(folderPathField, QueryConstants.LIKE, new BindVariable("folderPartialMatch"))}));
    }

    /**
     * @return "exactValue starts with likeValue", likeValue being a member (e.g. a path plus ".")
     */
    public static WhereElement getPrefixLikeClause(Query query, FieldElement likeValue, FieldElement exactValue) {
        // Builds CONCAT(likeValue, '%') as an operator member under an alias based on likeValue's
        // alias plus "_pattern", so the LIKE compares against a value computed per row.
        FieldElement pattern = query.addOperator("CONCAT", new Object[]{likeValue, "%"},
                query.generateUniqueFieldAlias(likeValue.getAlias() + "_pattern"));
        return new EqualityClause(exactValue, QueryConstants.LIKE, pattern);
    }

    /**
     * Limits the query to projects: with fullProjectSearch, the subprojects of the one project path,
     * whose pattern is bound to "projectPath_0" (see getChildProjectPartialMatch); otherwise the
     * project paths bound to "projectPath_0" ... "projectPath_n-1", n being numberProjectsSelected.
     */
    public static void makeProjectSelection(Query query, FieldElement projectPathField, boolean fullProjectSearch,
                                            int numberProjectsSelected) {
        if (fullProjectSearch) {
            // LIKE is used here, so the value bound to projectPath_0 must be a pattern such as
            // "projects.a.%", not a plain path.
            query.addWhere(new EqualityClause(projectPathField, QueryConstants.LIKE, new BindVariable("projectPath_0")));
            return;
        }
        // E.g. numberProjectsSelected 3 gives IN (projectPath_0, projectPath_1, projectPath_2);
        // the caller binds these in the same order.
        BindVariable[] paths = new BindVariable[numberProjectsSelected];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = new BindVariable("projectPath_" + i);
        }
        query.addWhere(new InClause(projectPathField, paths));
    }

    /**
     * @return the projects a list is limited to: the given one and those that the filter names,
     * through its permission parameters or through project path filters
     */
    public static ProjectPath[] getProjectPathsSelected(Filter filter, ProjectPath projectPath) {
        // A LinkedHashSet drops duplicate path strings but keeps first-seen order, so the given
        // project comes first, then the filter's paths in visiting order.
        Set paths = new LinkedHashSet();
        if (projectPath != null) {
            paths.add(projectPath.getProjectPathString());
        }
        collectProjectPaths(filter, paths);
        ProjectPath[] result = new ProjectPath[paths.size()];
        int i = 0;
        for (Iterator it = paths.iterator(); it.hasNext(); ) {
            result[i++] = new ProjectPath((String) it.next());
        }
        return result;
    }

    /**
     * Walks the filter tree depth-first. Filters of any other type, and null, add nothing.
     */
    private static void collectProjectPaths(Filter filter, Set paths) {
        if (filter instanceof FilterCombiner) {
            FilterCombiner combiner = (FilterCombiner) filter;
            // Permission parameters are read only when the combiner reports them, and its child
            // filters are visited either way.
            if (combiner.hasRBACParameters()) {
                if (combiner.getProjectPath() != null) {
                    paths.add(combiner.getProjectPath().getProjectPathString());
                }
                ProjectPath[] projectPaths = combiner.getProjectPaths();
                for (int i = 0; projectPaths != null && i < projectPaths.length; i++) {
                    paths.add(projectPaths[i].getProjectPathString());
                }
            }
            for (Iterator it = combiner.getFilterSet().iterator(); it.hasNext(); ) {
                collectProjectPaths((Filter) it.next(), paths);
            }
        } else if (filter instanceof StringFilter) {
            StringFilter stringFilter = (StringFilter) filter;
            // Only filters on the aliases "projectPathString" and "projectPath" name projects;
            // other string filters are skipped.
            if (!isProjectPathAlias(stringFilter.getTarget().getFieldName())) {
                return;
            }
            // Only EQUALS and IN add paths; other operations, such as a partial match, are
            // ignored.
            if (stringFilter.getOperation() == StringFilter.EQUALS) {
                paths.add(stringFilter.getMatch());
            } else if (stringFilter.getOperation() == StringFilter.IN) {
                String[] matches = stringFilter.getMatches();
                for (int i = 0; i < matches.length; i++) {
                    paths.add(matches[i]);
                }
            }
        }
    }

    private static boolean isProjectPathAlias(String alias) {
        for (int i = 0; i < PROJECT_PATH_ALIASES.length; i++) {
            if (PROJECT_PATH_ALIASES[i].equals(alias)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the member alias holding the current user's key when the user monitors the object whose
     * id is the SQL column idColumn (e.g. "artifact.id", a table of the query named by its table
     * name), and null otherwise. The member is selected.
     */
    public static FieldElement addMonitoringToQuery(Query query, String alias, String idColumn) {
        UserDO currentUser = ServiceUtil.getAuthenticationService().getCurrentUserData();
        // With no current user, userId is null and the subquery compares the user id with null.
        String userId = currentUser == null ? null : currentUser.getId().getGuid();
        MonitoringSubscriptionFields monitoring = new MonitoringSubscriptionFields();
        Query subQuery = new Query();
        FieldElement objectKey = subQuery.addMember(monitoring.objectKey(), "monitoredObjectKey", "msub");
        FieldElement monitoringUserId = subQuery.addMember(monitoring.user().id(), "monitoringUserId", "msub");
        // MAX gives the subquery at most one row per outer row, and no matching subscription gives
        // SQL NULL.
        FieldElement firstUserId = subQuery.addOperator(Aggregators.MAX, monitoringUserId, "firstMonitoringUserId");
        // Correlates the subquery with the outer row through the idColumn SQL column of the outer
        // query.
        subQuery.addWhere(new EqualityClause(objectKey, QueryConstants.EQUAL, new QueryField(idColumn)));
        subQuery.addWhere(new EqualityClause(monitoringUserId, QueryConstants.EQUAL, userId));
        subQuery.addSelect(firstUserId);
        // The selected member holds the current user's id when that user monitors the object, and
        // null otherwise.
        return query.addSelectQuery(alias, subQuery, "UserKey");
    }
}
