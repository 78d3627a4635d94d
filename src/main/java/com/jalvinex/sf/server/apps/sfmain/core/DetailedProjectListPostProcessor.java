/*
 * Enriches project rows in a query result with counts and admin details that are loaded once, at
 * construction, into lookup maps keyed by project key. The constructor runs initialize, which
 * works in one of two ways depending on the flags. It either counts the member projects of each
 * visible project group, or counts the members of non-deleted projects and can also load admin
 * usernames, full names and group names. protectedProcessRow then fills each row from these maps,
 * so the per-row work is map lookups and not queries. Counts absent from a map become zero rather
 * than being left unset.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.PostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.AncestorProjectFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectMembershipFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.core.DetailedProjectRow;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Post-processor that is built once per listing and keeps its lookup maps for every row it
 * handles.
 */
public class DetailedProjectListPostProcessor extends AbstractPostProcessor {

    /**
     * Chained variant for ordinary project lists, which loads member counts only;
     * mRetreiveProjectAdmins keeps its default of false here, so no admin maps are loaded.
     */
    public DetailedProjectListPostProcessor(PostProcessor nextChain) {
        super(nextChain);
        mIsProjectGroupsList = false;
        initialize();
    }


    /**
     * Unchained variant; with fetchProjectGroupsList true only project-group counts are loaded and
     * retreiveProjectAdmins has no effect, because initialize checks it only in the non-group
     * branch.
     */
    public DetailedProjectListPostProcessor(
        boolean fetchProjectGroupsList,
        boolean retreiveProjectAdmins) {
        mIsProjectGroupsList = fetchProjectGroupsList;
        mRetreiveProjectAdmins = retreiveProjectAdmins;
        initialize();
    }


    /**
     * Reads the flags set by the constructors, so each constructor must assign them before calling
     * this; the maps not chosen by the flags stay null.
     */
    private void initialize() {
        if (mIsProjectGroupsList) {
			mProjectGroupProjectsCountMap = getProjectGroupProjectsCountMap();
		} else {
			mMemberCountMap = getProjectMembershipCountMap();
            if (mRetreiveProjectAdmins) {
                // Usernames and full names come from one call, so both maps describe the same
                // admin data; group names are fetched separately.
                ProjectAdminsInfo adminRows = ProjectListQuery.getProjectAdmins(null);
                mProjectAdminUsernamesMap = adminRows.getProjectAdminUsernamesMap();
                mProjectAdminFullNamesMap = adminRows.getProjectAdminFullNamesMap();
                setProjectAdminGroupnamesMap();
            }
        }
    }


    /**
     * Always returns true, so this processor enriches rows and never rejects any.
     */
    public boolean protectedProcessRow(DataRow param) {
        DetailedProjectRow projectRow = (DetailedProjectRow) param;
		// Only the map matching the row kind is read, so a project-group row needs
		// mProjectGroupProjectsCountMap and any other row needs mMemberCountMap.
		if (projectRow.getPath().isProjectGroup()) {
			Integer memberProjectsCount =
				(Integer) mProjectGroupProjectsCountMap.get(projectRow.getId());
			// A group that is missing from the count query result has no member projects, or none
			// visible to the viewer, so it is reported as zero.
			if (memberProjectsCount == null) {
				projectRow.setMemberProjects(ZERO);
			} else {
				projectRow.setMemberProjects(memberProjectsCount);
			}			
		} else {
            // Set the admin info
            if (mRetreiveProjectAdmins) {
                List usernameList = (List) mProjectAdminUsernamesMap.get(projectRow.getId());
                // When a project has no admins listed the setter is not called and the row keeps
                // whatever value it already had.
                if (usernameList != null) {
                    String[] usernameArray =
                        (String[]) usernameList.toArray(
                            new String[0]);
                    projectRow.setAdminUsernames(usernameArray);
                }
                List fullNameList =
                    (List) mProjectAdminFullNamesMap.get(projectRow.getId());
                if (fullNameList != null) {
                    String[] fullNameArray =
                        (String[]) fullNameList.toArray(new String[0]);
                    projectRow.setAdminFullNames(fullNameArray);
                }

                List groupNameList =
                    (List) mProjectAdminGroupnamesMap.get(projectRow.getId());
                if (groupNameList != null) {
                    String[] groupNameArray =
                        (String[]) groupNameList.toArray(
                            new String[0]);
                    projectRow.setAdminGroupNames(groupNameArray);
                }
            }

            // Projects with no membership rows drop out of the join in
            // getProjectMembershipCountMap, which is why a null here means zero members.
            Integer count = (Integer) mMemberCountMap.get(projectRow.getId());
			if (count == null) {
				projectRow.setMemberCount(ZERO);
			} else {
				projectRow.setMemberCount(count);
			}
            // The hierarchy cache is keyed by the project's GUID string, not by the ProjectKey
            // used by the count maps.
            String projectId = projectRow.getId().getGuid();
            String hierarchyPath = ProjectHierarchyCache.getProjectHierarchyPathString(projectId);
            projectRow.setHierarchyPath(hierarchyPath);
		}
        return true;
    }


    /**
     * Sort of pull in extra information from members
     * @return Key is ProjectKey, value is Integer of number of members in
     *         project membership table
     */
    private static Map getProjectMembershipCountMap() {
        // Builds a count of member usernames for each non-deleted project by joining projects to
        // membership rows on project id.
        ProjectFields project = new ProjectFields();

        Query countQuery = new Query();
        FieldElement id = countQuery.addMember(project.id(), "id");
        FieldElement isDeleted = countQuery.addMember(project.deleted(), "deleted");

        ProjectMembershipFields pmFields = new ProjectMembershipFields();
        FieldElement pmProjectId =
            countQuery.addMember(pmFields.project().id(), "pmProjectId");
        // The join keeps only projects that have at least one membership row; projects without
        // members are handled by the null check in protectedProcessRow.
        countQuery.addWhere(new JoinClause(id, pmProjectId));
        FieldElement projectMembers =
            countQuery.addMember(
                pmFields.member().username(),
                        "memberUsername");

        FieldElement projectMemberCount =
            countQuery.addOperator(
                    Aggregators.COUNT,
                    projectMembers,
                    "memberCount");

        countQuery.addSelect(id);
        countQuery.addSelect(projectMemberCount);
        countQuery.addWhere(
            new EqualityClause(isDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Each result row is read as a ProjectKey at index 0 and an Integer count at index 1,
        // matching the order of the two addSelect calls above; reordering those calls would break
        // the casts.
        List countResult = countQuery.selectMultiple(null);
        Map memberCountMap = new HashMap();
        for (Iterator iterator = countResult.iterator(); iterator.hasNext();) {
            Object[] resultRow = (Object[]) iterator.next();
            ProjectKey projectKey = (ProjectKey) resultRow[0];
            Integer memberCount = (Integer) resultRow[1];
            // If a key were returned twice, the later count would replace the earlier one.
            memberCountMap.put(projectKey, memberCount);
        }
        return memberCountMap;
    }

    /**
     * Public so the group-name map can be reloaded after construction; it replaces the map as a
     * whole.
     */
    public void setProjectAdminGroupnamesMap() {
        mProjectAdminGroupnamesMap = ProjectListQuery.getProjectAdminGroups(null);
    }



    /**
     * Counts the non-deleted member projects of each non-deleted project group.
     * @return Key is ProjectKey of the project group, value is Integer count
     */
    private static Map getProjectGroupProjectsCountMap() {
        // The access service adds a view-permission check to the query so that only project groups
        // the caller may view are counted.
        AccessControlService access = ServiceUtil.getAccessControlService();

        ProjectFields projectGroup = new ProjectFields();
        AncestorProjectFields ancestorProject = new AncestorProjectFields();
        Query countQuery = new Query();
        FieldElement projectGroupId = countQuery.addMember(projectGroup.id(), "projectGroupId");
        FieldElement isProjectGroupDeleted = countQuery.addMember(projectGroup.deleted(), "projectGroupDeleted");
        FieldElement projectPath = countQuery.addMember(ancestorProject.project().path(), "projectPathString");
        FieldElement isProjectDeleted = countQuery.addMember(ancestorProject.project().deleted(), "projectDeleted");
        FieldElement ancestorProjectAncestorId = countQuery.addMember(ancestorProject.ancestorProject().id(), "ancestorProjectAncestorId");
        FieldElement ancestorProjectProjectId = countQuery.addMember(ancestorProject.project().id(), "ancestorProjectProjectId");
        FieldElement parentType = countQuery.addMember(ancestorProject.parentTypeDescription(), "parentType");
        // Counts the project ids linked to each group through ancestor-project rows, giving the
        // number of member projects per group.
        FieldElement memberProjectsCount = countQuery.addOperator(Aggregators.COUNT, ancestorProjectProjectId, "memberProjects");

        countQuery.addSelect(projectGroupId);
        countQuery.addSelect(memberProjectsCount);
        countQuery.addWhere(new JoinClause(projectGroupId, ancestorProjectAncestorId));
        // Restricts the ancestor links to those whose parent type description is "pgroup", so only
        // project-group parents are counted and not other kinds of ancestor.
        countQuery.addWhere(new EqualityClause(parentType, QueryConstants.EQUAL, "pgroup"));
        countQuery.addWhere(new EqualityClause(isProjectGroupDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        countQuery.addWhere(new EqualityClause(isProjectDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        try {
            access.addPermissionCheckToQuery(
                countQuery,
                projectGroup,
                projectPath,
                ProjectType.CATEGORY_VIEW.VIEW);
        } catch (RBACPermissionDeniedException e) {
            // When permission is denied the map is empty, so every group row in
            // protectedProcessRow gets a count of zero.
            return new HashMap();
        }

        // As in getProjectMembershipCountMap, index 0 is the group's ProjectKey and index 1 its
        // count, following the order of the addSelect calls.
        List countResult = countQuery.selectMultiple(null);
        Map memberProjectsCountMap = new HashMap();
        for (Iterator iterator = countResult.iterator(); iterator.hasNext();) {
            Object[] resultRow = (Object[]) iterator.next();
            ProjectKey projectKey = (ProjectKey) resultRow[0];
            Integer count = (Integer) resultRow[1];
            memberProjectsCountMap.put(projectKey, count);
        }
        return memberProjectsCountMap;
    }


    /**
     * Keyed by ProjectKey; values are Lists of strings and are filled only when admins are
     * requested for a non-group list.
     */
    private Map mProjectAdminUsernamesMap;
    private Map mProjectAdminFullNamesMap;
    private Map mProjectAdminGroupnamesMap;
    private boolean mIsProjectGroupsList;
    private boolean mRetreiveProjectAdmins;

    /**
     * Keyed by project-group ProjectKey with an Integer count; loaded only for project-group
     * lists.
     */
    private Map mProjectGroupProjectsCountMap;

    /**
     * Keyed by ProjectKey with an Integer member count; loaded only for non-group lists.
     */
    private Map mMemberCountMap;
    /**
     * Shared zero value assigned when a project or group has no entry in a count map.
     */
    private static final Integer ZERO = new Integer(0);

}
