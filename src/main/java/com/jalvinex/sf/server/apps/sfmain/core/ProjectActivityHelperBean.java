package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ProjectActivityFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.MostActiveProjectList;
import com.jalvinex.sf.server.services.core.MostActiveProjectRow;
import com.jalvinex.sf.server.services.core.Project;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Stateless session bean helper to perform queries concerning projects and their
 * relative activity levels.
 */
@SuppressWarnings({"unused", "RedundantSuppression", "LocalCanBeFinal"})
public abstract class ProjectActivityHelperBean implements SessionBean {

    /**
     * Create a new ProjectActivity to track activity for the specified project.
     *
     * @param projectPath Path of the project to start tracking.
     */
    public void createProjectActivityEntry(ProjectPath projectPath) {
        try {
            // Both CreateException and NoSuchObjectException become the unchecked
            // SfSystemException.
            CoreService coreService = ServiceUtil.getCoreService();

            ProjectKey projectId = coreService.getProjectKey(projectPath);
            Project project = coreService.getProjectHandle(projectId);

            // Looks up the entry first and creates one only when none is found, so an existing
            // entry and its count are never replaced.
            try {
                ProjectActivityUtil.localHome().findByProject(projectId.getGuid());
            } catch (FinderException e) {
                // The handle is cast to ProjectLocal because the new entry's ejbPostCreate reads
                // the project id from it.
                ProjectActivityUtil.localHome().create((ProjectLocal) project);
            }
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Increment the activity count for a single project.
     *
     * @param projectId ID of the project whose activity count is to be incremented.
     * @throws NoSuchObjectException If the specified project does not exist.
     */
    public void incrementProjectActivityCount(ProjectKey projectId) throws NoSuchObjectException {
        try {
            ProjectActivityLocal projectActivityLocal =
                ProjectActivityUtil.localHome().findByProject(projectId.getGuid());
            projectActivityLocal.incrementActivityCount();
        } catch (FinderException e) {
            // When the project has no entry yet, one is created instead, starting at 0. The event
            // that triggered this call is therefore not counted.
            CoreService coreService = ServiceUtil.getCoreService();
            createProjectActivityEntry(coreService.getProjectPath(projectId));
        }
    }

    // Shared by both listMostActiveProjects overloads, so their filtering and ordering are always
    // identical.
    private static Query createProjectActivityQuery() throws RBACPermissionDeniedException {
        ProjectActivityFields projectActivityFields = new ProjectActivityFields();
        Query query = MostActiveProjectList.getBaseQuery(projectActivityFields);
        // Deleted projects are excluded, and rows are ordered by activity count.
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
                QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addIsProjectCondition("projectPathString", true);
        query.addOrderByColumn(query.getFieldElement("activityCount"),
                1);

        AccessControlService access = ServiceUtil.getAccessControlService();
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        UserDO userDO = authenticationService.getCurrentUserData();
        try {
            // Restricts rows to projects the current user may view, so the list never shows
            // projects hidden from that user.
            access.addPermissionCheckToQuery(query, projectActivityFields.project(),
                    query.getFieldElement("projectPathString"), userDO.getUsername(),
                    ProjectType.CATEGORY_VIEW.VIEW);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        return query;
    }

    /**
     * List the most active projects, filtered by the current user's
     * access control on each project.
     *
     * @param count Number of rows to return from the list.
     * @return A list of the most active projects.
     * @throws RBACPermissionDeniedException Security exception.
     */
    public MostActiveProjectList listMostActiveProjects(int count) throws RBACPermissionDeniedException {
        Query query = createProjectActivityQuery();
        // Requests rows 0 through count - 1. For example, a count of 5 fetches the top five
        // projects.
        return (MostActiveProjectList) query.execute(new MostActiveProjectList(), 0, count - 1);
    }

    /**
     * List the most active projects, filtered by the current user's
     * access control on each project.
     *
     * @return A list of the most active projects.
     * @throws RBACPermissionDeniedException Security exception.
     */
    public MostActiveProjectList listMostActiveProjects() throws RBACPermissionDeniedException {
        Query query = createProjectActivityQuery();
        return (MostActiveProjectList) query.execute(new MostActiveProjectList());
    }

    /**
     * Generate the latest activity for each project.
     * @return Map of key = project id, value = date of last activity.
     * @throws RBACPermissionDeniedException Security exception.
     */
    public Map getProjectLastActivityMap() throws RBACPermissionDeniedException {
        Query query = new Query();

        ProjectFields projectFields = new ProjectFields();
        ProjectActivityFields projectActivityFields = new ProjectActivityFields();

        // Members that we select and join to
        FieldElement pfId = query.addMember(projectFields.id(), "project_id");
        FieldElement pfDeleted = query.addMember(projectFields.deleted(), "project_deleted");
        FieldElement pafLastMod = query.addMember(projectActivityFields.dateLastModified(),
                "project_activity_last_mod");
        FieldElement pafProjectId = query.addMember(projectActivityFields.project().id(),
                "project_activity_proj_id");

        // Skip deleted projects and join project and project_activity tables.
        query.addWhere(new EqualityClause(pfDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // This equality acts as an inner join, so projects without an activity entry are left out
        // of the map.
        query.addWhere(new EqualityClause(pfId, QueryConstants.EQUAL, pafProjectId));

        // Select project id and last activity date
        query.addSelect(pfId);
        query.addSelect(pafLastMod);

        Map projectLastActivityMap = new HashMap();

        List results = query.selectMultiple(null);
        for (Object result1 : results) {
            Object[] result = (Object[]) result1;
            // result[0] is the project id and result[1] its last-modified date, following the
            // addSelect order above.
            projectLastActivityMap.put(result[0], result[1]);
        }
        return projectLastActivityMap;
    }

    /**
     * Increase project activity count by 1000 over the most active project.
     * @param projectPath Project to update.
     * @throws RBACPermissionDeniedException Security exception.
     */
    public void makeProjectMostActive(ProjectPath projectPath)
            throws RBACPermissionDeniedException {

        try {
            CoreService coreService = ServiceUtil.getCoreService();

            ProjectKey projectId = coreService.getProjectKey(projectPath);
            // Reads the highest current count, taken from the first row of the ordered list.
            MostActiveProjectList mostActiveProjects = listMostActiveProjects(1);
            Long count = ((MostActiveProjectRow) mostActiveProjects.get(0)).getActivityCount();

            ProjectActivityLocal projectActivityLocal =
                    ProjectActivityUtil.localHome().findByProject(projectId.getGuid());
            // For example, if the top project has 250, this project is set to 1250, which puts it
            // first. touch also marks it as freshly active.
            projectActivityLocal.setActivityCount(count + 1000);
            projectActivityLocal.touch();
       } catch (FinderException e) {
            throw new SfSystemException(e);
       }
    }
}
