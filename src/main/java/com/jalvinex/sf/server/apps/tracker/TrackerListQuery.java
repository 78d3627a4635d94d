/*
 * Runs the tracker listing query. It starts from TrackerList's base query, keeps only rows whose
 * deleted field is false, applies an optional filter and an optional project path condition, adds
 * a view-permission check when asked to, and orders the rows by display position. A null filter or
 * null path skips that condition.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.tracker.TrackerFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.TrackerList;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TrackerType;

public class TrackerListQuery {
    
    /**
     * The recursive flag only takes effect when pathCondition is not null. doPermissionCheck is
     * used twice: it is passed into the path condition, and it decides whether the access-control
     * check is added.
     */
    public static TrackerList execute(ProjectPath pathCondition, Filter filters, boolean recursive, boolean doPermissionCheck)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        TrackerFields tracker = new TrackerFields();
        Query query = TrackerList.getBaseQuery(tracker);

        query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
                QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        
        if (filters != null) {
            query.addFilter(filters);
        }

        if (pathCondition != null) {
            query.addProjectOrSubprojectCondition("projectPathString", pathCondition.getProjectPathString(), recursive, doPermissionCheck);
        }
        
        // Add permission checks to results if required
        if (doPermissionCheck) {
            // Project paths are taken from both the filter and the path condition, and either of
            // them may be null at this point.
            ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filters, pathCondition);
            AccessControlService access = ServiceUtil.getAccessControlService();
            // The permission check is tied to the projectPathString column and the tracker view
            // category.
            access.addPermissionCheckToQuery(query, tracker, query.getFieldElement("projectPathString"), projectPaths, TrackerType.CATEGORY_VIEW.VIEW);
        }
        
        // Order by Display Position field
        FieldElement posEl = query.getFieldElement("displayPosition");
        query.addOrderByColumn(posEl);
        // Rows are collected into a new TrackerList, and the result is cast back to that type.
        return (TrackerList) query.execute(new TrackerList());
    }
}
