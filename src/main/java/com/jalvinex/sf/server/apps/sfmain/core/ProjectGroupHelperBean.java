package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.InvalidProjectIdException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.pluggable.PluggableComponentHelperLocal;
import com.jalvinex.sf.server.apps.pluggable.PluggableComponentHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RbacPermissionQuery;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionBean;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.CannotEditProjectAccessException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppDisabledException;
import com.jalvinex.sf.server.services.pluggable.LinkPluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.LinkPluggableComponentRow;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentRow;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ProjectGroupType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Bean class for the ProjectGroupHelper session bean interface.  Use the public
 * session bean interface in preference to this class (i.e., all functions currently in
 * this class should be made available through the public interface).
 */
public abstract class ProjectGroupHelperBean extends SfSessionBean {
    /**
     * Shared by every instance of the bean; it is used only for warnings and debug output, and no
     * failure here is reported through the logger alone except an unreachable integrated app.
     */
    private static Logger smLogger = Logger.getLogger(ProjectGroupHelperBean.class);
    /**
     * Filled lazily by getProjectHelper() and reused for the life of the bean instance.
     */
    private ProjectHelperLocal mProjectHelperLocal;

    /**
     * Filled lazily by getPluggableComponentHelper() and reused for the life of the bean instance.
     */
    private PluggableComponentHelperLocal mPluggableComponentHelperLocal;



    /**
     * Create a new ProjectGroup project.
     *
     * @param parentProject  The parent project
     * @param title          The title of the new project
     * @param description    The description of the new project
     * @param founderUsername The username of the founder of the new project
     *
     * @return The data for the newly-created project
     *
     * @throws ObjectAlreadyExistsException If an object with the title already
     *                                       exists
     * @throws BadParameterException         If the parent project is not within
     *                                      the ProjectGroup branch
     * @throws InvalidUsernameException      If the the founder username is invalid
     * @throws InvalidNameException          If the title or scm name contains any
     *                                       invalid characters
     */
    public ProjectDO createProjectGroup(ProjectLocal parentProject, String title, String description,
                                   String founderUsername)
            throws ObjectAlreadyExistsException, BadParameterException, InvalidUsernameException, InvalidNameException {

        // Verify that the parentProject is valid
        if ((!ProjectPath.PROJECT_GROUPS_BRANCH.isSubProject(parentProject.getProjectPath()))
                && (!ProjectPath.PROJECT_GROUPS_BRANCH.equals(parentProject.getProjectPath()))) {
            // The parent may be the project groups branch itself or any project below it. Every
            // other parent is rejected before anything is created.
            throw new BadParameterException("parentProject must be descendent of " + "/pgroups branch.");
        }
        
        // Get the projectHelper
        ProjectHelperLocal projectHelper = getProjectHelper();

        // Verify that the title does not conflict with any of parent's children.
        projectHelper.verifyUniqueTitle(ProjectPath.createProjectPathFromString(parentProject.getPath()), title);

        // Set the created-by on the projectHelper service
        projectHelper.setCreatedByUser(founderUsername);
              
        // Create the base project
        ProjectDO projectData = projectHelper.createBaseProject(parentProject, null, title, description);
        
        // ProjectGroup objects are always private
        try {
            // Runs straight after the base project exists, so the new group is private before any
            // integrated app is connected to it. Both failures are unexpected for a project just
            // created, so they are wrapped as unchecked SfSystemException.
            ServiceUtil.getAccessControlService().makeProjectPrivate(projectData.key());
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (CannotEditProjectAccessException e) {
            throw new SfSystemException(e);
        }

        // Automatically add the pluggable components to the project group.
        // By now, the project, the project dir, etc has been setup. Now, attempt to add and 
        // connect to the integrated apps
        try {
            
            // Every installed pluggable component is enabled on the new group. An empty or null
            // list simply leaves the group with no integrated apps.
            PluggableComponentList pluggableApps = getPluggableComponentHelper().listPluggableComponents();

            if (pluggableApps != null && pluggableApps.size() > 0) {

                Iterator plugAppsIterator = pluggableApps.iterator();
                while (plugAppsIterator.hasNext()) {
                    // Each row is only an id here. The full DO is loaded so that its stored config
                    // parameters and prefix are reused for this project.
                    PluggableComponentRow plugCompRow = (PluggableComponentRow) plugAppsIterator.next();

                    // get the plugCompDO
                    PluggableComponentDO pluggableComponentDO = getPluggableComponentHelper()
                            .getPluggableAppData(plugCompRow.getId(), null);

                    // The project local is looked up again by key for each app, because
                    // createBaseProject returned only the data object.
                    getPluggableComponentHelper().enablePluggableComponent(getProjectHelper()
                            .getProjectLocal(projectData.key()), pluggableComponentDO.key(),
                            pluggableComponentDO.getConfigParameters(), pluggableComponentDO.getPrefix(), false, true);
                }
            }
        } catch (RBACPermissionDeniedException e) {
            // Permission and disabled-app errors are not expected during creation, so they surface
            // as unchecked errors. A NoSuchObjectException is only logged, and the group is still
            // returned.
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            //if an app isn't reachable, just log it and go. Don't throw any exception
            smLogger.warn("Error connecting to integrated application: " + e.getMessage(), e);
        } catch (IntegratedAppDisabledException e) {
            throw new SfSystemException(e);
        }

        // Return the project data
        return projectData;
    }

    /**
     * Creates the local ProjectHelper on first call and caches it. A CreateException is rethrown
     * as unchecked SfSystemException, so callers never see a checked creation error.
     */
    private ProjectHelperLocal getProjectHelper() {
        if (mProjectHelperLocal != null) {
            return mProjectHelperLocal;
        }
        try {            
            mProjectHelperLocal = ProjectHelperUtil.localHome().create();
            return mProjectHelperLocal;
        } catch (CreateException ceE) {
            throw new SfSystemException(ceE);
        }
    }

    /**
     * Same lazy create-and-cache pattern as getProjectHelper(), for the pluggable component
     * helper.
     */
    private PluggableComponentHelperLocal getPluggableComponentHelper() {
        if (mPluggableComponentHelperLocal != null) {
            return mPluggableComponentHelperLocal;
        }
        try {
            mPluggableComponentHelperLocal = PluggableComponentHelperUtil.localHome().create();
            return mPluggableComponentHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Get list of Project Group members for a given Project Group
     *
     * @param projectGroupKey   key of Project Group
     * @return list of project Ids of member projects for a given Project Group if user has view capabilities on them.
     * @throws RBACPermissionDeniedException - If user does not have permission to look at group
     */
    public List getMemberProjectIDs(ProjectKey projectGroupKey) throws RBACPermissionDeniedException {
        // Returns ids only of member projects that are not deleted and that the current user may
        // view. The count may therefore be lower than the number of ancestor records.
        AncestorProjectLocalHome ancestorHome = AncestorProjectUtil.localHome();
        AccessControlService access = ServiceUtil.getAccessControlService();
        Collection ancestors = null;
        List<String> projectIDs = new ArrayList<String>();
        try {
            // A FinderException here means the group has no members, and the result is an empty
            // list, never null.
            ancestors = ancestorHome.findAllProjectsByProjectGroup(projectGroupKey.getGuid());
            if (ancestors == null) {
                // A null collection from the finder is treated as a permission failure rather than
                // as an empty group.
                throw new RBACPermissionDeniedException();
            }
            Iterator iter = ancestors.iterator();
            AncestorProjectLocal ap;
            ProjectLocal pl;
            while (iter.hasNext()) {
                ap = (AncestorProjectLocal) iter.next();
                pl = ap.getProjectLocal();
                if ((! pl.getDeleted()) && access.hasGeneralPermission(pl.getProjectPath(), ProjectType.CATEGORY_VIEW.VIEW)) {
                    projectIDs.add(pl.getId());
                }
            }
        } catch (FinderException e){
            // there are no member projects in the Project Group - return empty collection
        }
        return projectIDs;
    }

    /**
     * Gets a list of projects that are potential candidates to add to this project.  This list will
     * be filtered against all of the child projects including all children and their decendents.  This
     * list will include all projects that are not decendents/descendents of the specified project.
     *
     * @param projectGroupKey      - Project group key
     * @param filter               - Filter to pass in to the ProjectList
     * @return the list of sub and top level projects
     * @throws SearchQuerySyntaxException - thrown if the user-entered search string is invalid
     * @throws RBACPermissionDeniedException - If user does not have permission to look at group
     * @throws InvalidProjectIdException     - invalid id for one of the members of the group
     */
    public ProjectList getPotentialProjectsForProjectGroup(ProjectKey projectGroupKey, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidProjectIdException {

        // Call new project list that will do all of the complicated filtering for you.
        ProjectList projectList = ProjectListQuery.getPotentialProjectsByProjectGroup(projectGroupKey, filter);
        // Explicitly set the column names to be what we want (everything)
        projectList.setColumnNames(new String[] {
                "id",
                "projectPathString",
                "title",
                "description",
                "primaryParentTitle",
                "dateCreated"
        });

        // Same column set as getMemberProjectsForProjectGroup, so both lists can be shown with one
        // layout.
        return projectList;
    }

    /**
     * Adds a set of projects as members of this given project group
     *
     * @param projectIds      - Array of projectIds that are to be added
     * @param projectGroupId  - The project group the projects are to be added under
     *
     * @throws InvalidProjectIdException     - invalid id for one of the members of the group
     */    
    public void addProjectToProjectGroup(String[] projectIds, String projectGroupId) throws InvalidProjectIdException {
        // Relationship types: "pgroup" marks a project added directly to the group, "ancestor"
        // marks a descendant that belongs to the group through that project.
        String pGroup = "pgroup";
        String ancestor = "ancestor";
        AncestorProjectLocalHome ancestorHome = AncestorProjectUtil.localHome();
        CacheService cacheService = ServiceUtil.getCacheService();

        // projectIds must not be null. An empty array adds nothing. The group itself is resolved
        // first, so an unknown group id fails before any member is touched.
        try {
            Collection allMyChildren = null;

            // Get the parent (Project group) in the relationship
            ProjectLocal projectGroupProject = getProjectHelper().getProjectLocal(new ProjectKey(projectGroupId));
            // Iterate through all the projects that need to be added under this project group.
            ProjectLocal memberProject = null;
            for (int i = 0; i < projectIds.length; i++) {
                // An unknown member id raises NoSuchObjectException, which becomes
                // InvalidProjectIdException; ids handled earlier in the loop have already been
                // added by then.
                memberProject = getProjectHelper().getProjectLocal(new ProjectKey(projectIds[i]));
                
                // Allow add to Project Group if the child project is NOT currently a ProjectGroup ancestor
                // (this will be true if project id is tagged as a child for another project group).
                // If project has been tagged and we see this project again, do not re-tag as it will cause the Exceptions.
                try {
                    // The lookup-then-create order keeps the operation idempotent. A project that
                    // is already a direct member, or that appears twice in the array, gets only
                    // one "pgroup" record.
                    ancestorHome.findByProjectIdAndAncestorId(projectIds[i], projectGroupId);
                } catch (FinderException ex) {
                    // add project as member of Projectgroup
                    ancestorHome.create(memberProject, projectGroupProject, pGroup);
                }
                
                // Invalidate the whole PermissionsCache whenever this Project Group gets a new member
                RbacPermissionQuery.invalidateResourceCache("");

                // If the newly-added project has any ancestors in this group, they should also be invalidated.
                RbacPermissionQuery.invalidateResourceCache(memberProject.getPath());

                // Invalidate the ProjectToolbarCache when we add a project to a Project Group
                cacheService.removeCachedObject("ProjectToolbarCache", memberProject.key());

                // Find the children for that project:
                allMyChildren = null;
                // Children of the member are linked too, so that the group's permissions reach the
                // whole subtree. A FinderException here just means there are no children.
                try {
                    allMyChildren = ancestorHome.findAllChildrenProjects(projectIds[i]);
                } catch (FinderException e) {
                    smLogger.debug("Finder exception during findAllChildrenProjects on ancestorHome " + e.getMessage());
                }
                if (allMyChildren != null) {
                    // Iterate through each child for this parent project
                    Iterator myChildrenIter = allMyChildren.iterator();
                    while (myChildrenIter.hasNext()) {
                        AncestorProjectLocal eachChild = (AncestorProjectLocal) myChildrenIter.next();
                        ProjectLocal eachChildProject = eachChild.getProjectLocal();
                        // If this child is already an ancestor, do not do anything. Else make the child an ancestor > this Project group
                        try {
                            // A child that already has a record under this group, from an earlier
                            // member, is skipped so that no duplicate link is created.
                            ancestorHome.findAncestorsByProjectIdAndAncestorId(eachChildProject.getId(), projectGroupId);
                        } catch (FinderException e) {
                            // Add the corresponding ancestor for that project:, so that this member project becomes part of the group
                            ancestorHome.create(eachChildProject, projectGroupProject, ancestor);
                        }
                    }
                }
            }

        } catch (NoSuchObjectException e) {
            // Raised when either the group id or a member id does not resolve to a project.
            throw new InvalidProjectIdException(e.getMessage());
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Get the list of project groups the current user is capable to view
     * @param filter - Filter to pass in to the ProjectList
     * @return - list of project groups the given user as permission to view
     * @throws RBACPermissionDeniedException - If user does not have permission to look at group
     * @throws SearchQuerySyntaxException - Imporperly formed query string
     */

    public DetailedProjectList listProjectGroups(Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // The DetailedProjectList is created here and filled by the query. The column list below
        // fixes which fields the web view receives.
        DetailedProjectList list = ProjectListQuery.listProjectGroups(filter, new DetailedProjectList());
        list.setColumnNames(new String[] {"id",  "projectPathString", "title",
                "description", "status", "memberProjects", "dateCreated"});  // For the web view
        return list;
    }

    /**
     * Get the number of member projects for a given project group.
     * @param   projectGroupKey - key of given project group
     * @return  number of member projects
     * @throws RBACPermissionDeniedException - If user does not have permission to look at group
     */

    public int getMemberProjectCount(ProjectKey projectGroupKey)
            throws RBACPermissionDeniedException {
        // getMemberProjectIDs returns an empty list rather than null for a group with no members,
        // so the count is 0 then. Only visible, non-deleted members are counted.
        List memberProjectIDs = getMemberProjectIDs(projectGroupKey);
        return memberProjectIDs == null? 0 : memberProjectIDs.size();
    }

    /**
     * Gets list of a ProjectGroup's member projects
     *
     * @param projectGroupKey   The key of the project group
     * @param filter               Filter to pass in to the ProjectList
     * @return List of member projects
     * @throws SearchQuerySyntaxException    if the user-entered search string is invalid
     * @throws InvalidProjectIdException    if the root object provided is invalid
     * @throws RBACPermissionDeniedException If no role permission is available on the given project.
     */
    public ProjectList getMemberProjectsForProjectGroup(ProjectKey projectGroupKey, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidProjectIdException {

        // Call the ProjectGroupListQuery, which will return a list of projects that are members of this project group.
        ProjectList projectList = ProjectListQuery.getMemberProjects(projectGroupKey.getGuid(), filter);

        // Explicitly set the column names to be what we want (everything)
        projectList.setColumnNames(new String[] {
                "id",
                "projectPathString",
                "title",
                "description",
                "primaryParentTitle",
                "dateCreated"
        });

        // Columns are set on the returned list and not on the query, so they affect only what the
        // caller reads.
        return projectList;
    }

    /**
     * Disassociate all projects in a given list of project Ids from a Project Group
     * @param projectGroupMemberList - list of project Ids
     * @param projectGroupId  - The project group the projects are to be removed from
     * @throws RBACPermissionDeniedException - If user does not have modify permission on Project Group
     * @throws InvalidProjectIdException if one of the project ids provided does not belong to the group
     */
    public void removeProjectsFromProjectGroup(List projectGroupMemberList, String projectGroupId)
            throws RBACPermissionDeniedException, InvalidProjectIdException {
        // All ids are validated before anything is removed. One foreign, deleted or unviewable id
        // aborts the whole call with no changes made.
        AncestorProjectLocalHome ancestorHome = AncestorProjectUtil.localHome();
        Collection ancestors = null;
        CacheService cacheService = ServiceUtil.getCacheService();
        try {

            // verify that all the projectIds belong to the current projectGroup
            isProjectGroupMember(projectGroupMemberList, projectGroupId);

            // Every record of the group is scanned, and only those whose project id is in the
            // requested list are removed.
            ancestors = ancestorHome.findAllProjectsByProjectGroup(projectGroupId);

            if (ancestors != null) {
                Iterator iter = ancestors.iterator();
                AncestorProjectLocal ap;
                ProjectLocal pl;
                Collection allMyChildren = null;

                // iterate the list to remove the requested members
                while (iter.hasNext()) {
                    ap = (AncestorProjectLocal) iter.next();
                    pl = ap.getProjectLocal();
                    // Ids are compared as strings with the project's id, so the list must hold id
                    // strings and not keys.
                    if (projectGroupMemberList.contains(pl.getId())) {

                        // check if it has children and already has an ancestor
                        allMyChildren = null;
                        try {
                            // The children are looked up before this record is removed, while the
                            // project is still linked to the group.
                            allMyChildren = ancestorHome.findAllMyChildrenWithProjectGroup(pl.getId(), projectGroupId);
                        } catch (FinderException e) {
                            smLogger.debug("Finder exception during findAllMyChildrenWithProjectGroup on ancestorHome " + e.getMessage());
                        }

                        // remove this ancestor record
                        ap.remove();

                        // if there are children
                        if (allMyChildren != null) {

                            // check if this project has an ancestor for the current projectGroup.
                            // If an ancestor is found, then there is nothing to do.
                            // If there is no ancestor then the relations of the children are removed
                            boolean hasAncestor = false;
                            try {
                                // This runs after ap.remove(). It finds only another link that
                                // still ties the project to the group. If one exists, the children
                                // keep their links, because they still belong through it.
                                ancestorHome.findAncestorsByProjectIdAndAncestorId(pl.getId(), projectGroupId);
                                hasAncestor = true;
                            } catch (FinderException e) {
                                smLogger.debug("Finder exception during findAncestorsByProjectIdAndAncestorId on ancestorHome " + e.getMessage());
                            }

                            // iterate the children list
                            Iterator myChildrenIter = allMyChildren.iterator();
                            while (myChildrenIter.hasNext()) {
                                AncestorProjectLocal childProject = (AncestorProjectLocal) myChildrenIter.next();
                                // Without another link, every child's record for this group is
                                // removed along with the member.
                                if (! hasAncestor) {
                                    // remove the child's relation to this project group
                                    childProject.remove();                                                                        
                                }                                
                            }
                        }
                        
                        // Invalidate the whole PermissionsCache whenever this Project Group loses a member
                        RbacPermissionQuery.invalidateResourceCache("");

                        // but if this project still has ancestors in this group, they should also be invalidated.
                        RbacPermissionQuery.invalidateResourceCache(pl.getPath());

                        // Invalidate the ProjectToolbarCache when we remove a project from a Project Group
                        cacheService.removeCachedObject("ProjectToolbarCache", pl.key());
                    }
                }
            }

        } catch (FinderException e) {
            // Finder and remove failures are unexpected once membership has been verified, so they
            // are wrapped as unchecked errors.
            throw new SfSystemException(e);
       } catch (RemoveException e) {
            throw new SfSystemException(e);
       }
    }


    /**
     * Get the List of projectGroups for a given user,
     * Note that no signle user permission check is done. So should only be used for
     * internal code, not publi API
     * @param username - username of the user
     * @return List of project groups
     * @throws InvalidUsernameException     If a valid user does not exist with the given username in the system
     */
    public ProjectList getUserProjectGroups(String username) throws InvalidUsernameException {

        // No permission check is added to this query, unlike the private
        // getProjectGroupsListForUser. False is passed where other callers pass
        // fetchHierarchyPath.
        Query projectQuery = ProjectListQuery.getProjectGroupsListForMemberQuery(username);
        projectQuery.addPostProcessor(new ProjectListPostProcessor(false,true));
        return (ProjectList) projectQuery.execute(new ProjectList());
    }


    /**
     * Gets list of a all parents(ancestors) of a given Project
     *
     * @param projectId   The id of the project
     * @return List of parent projects
     * @throws InvalidProjectIdException    if the projectId provides is not valid
     */
    public DetailedProjectList getProjectGroupsForProject(String projectId) throws InvalidProjectIdException{
        // Null and empty ids are both rejected before any query runs. For null the message reads
        // "null is empty and invalid".
        if (projectId == null || projectId.equals("")) throw new InvalidProjectIdException(projectId + " is empty and invalid");
        return ProjectListQuery.getProjectGroupsForProject(projectId);
    }


    /**
     * Gets a list of project groups for a particular user. 
     *
     * @param requestingUserId     user initiating the query
     * @param requestedUserId      user whose list of project groups is requested
     * @param fetchHierarchyPath   whether parent hierarchy path is also desired
     * @param filter               Filter to pass in to the ProjectList
     * @param includeGroupMembership Include project groups that this user belongs to via group membership.
     * @return List of project groups
     * @throws RBACPermissionDeniedException If no role permission is available on the given project.
     * @throws InvalidUsernameException      If a valid user does not exist with the given username in the system
     * @throws SearchQuerySyntaxException    If the user-entered search string is invalid
     */
    public ProjectList getProjectGroupsListForUser(String requestingUserId, String requestedUserId,
                                                    boolean fetchHierarchyPath, Filter filter, boolean includeGroupMembership)
                throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException {

       // Direct memberships are fetched first. Groups reached through group membership are then
       // appended, with already-listed ids excluded so that each group appears once.
       ProjectList projectList = null;
        try {
            // Get the full list of all projects this user has direct membership to
            projectList = getProjectGroupsListForUser(requestingUserId, requestedUserId, fetchHierarchyPath, filter);

            if (!includeGroupMembership) {
                return projectList;
            }

            // Create base group membership query
            Query groupMembershipQuery = ProjectListQuery.getProjectGroupsListForGroupMemberQuery(requestedUserId);

            // Add the filter
            if (filter != null) {
                // The same filter is applied to both queries, so the merged list is filtered
                // consistently.
                groupMembershipQuery.addFilter(filter);
            }

            // Need to make sure we don't display the same project group twice.
            if (! projectList.isEmpty()) {
                // Create list of projects to ignore
                ArrayList projectIds = new ArrayList();
                // The ids collected here are guid strings, matching the "id" field used in the NOT
                // IN clause below.
                for (Iterator i = projectList.iterator(); i.hasNext();) {
                    ProjectRow projectRow = (ProjectRow) i.next();
                    projectIds.add(projectRow.getId().getGuid());
                }

                // Create IN clause
                FieldElement projectId = groupMembershipQuery.getFieldElement("id");
                InClause projectsNotInDirectProjectsList = new InClause(projectId, projectIds);
                // The exclusion clause is added only when there is something to exclude.
                projectsNotInDirectProjectsList.setNot(true);
                groupMembershipQuery.addWhere(projectsNotInDirectProjectsList);
            }

            groupMembershipQuery.addPostProcessor(new ProjectListPostProcessor(fetchHierarchyPath,true));
            ProjectList groupProjectList =  (ProjectList)groupMembershipQuery.execute(new ProjectList());

            // After the merge the list is sorted by title, because the two queries each carry
            // their own order. Without includeGroupMembership the list keeps the query's order.
            projectList.addAll(groupProjectList);

            // Sort the list of project titles
            Collections.sort(projectList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    // Titles are compared with String.compareTo, which is case-sensitive: "Zeta"
                    // sorts before "alpha".
                    return ((ProjectRow)o1).getTitle().compareTo(((ProjectRow)o2).getTitle());
                }
            });

        } catch (RBACPermissionDeniedException e) {
            // Only rethrow when the project groups of another user were requested
            if (! requestedUserId.equals(requestingUserId))
               throw e;
        }

        return projectList;
    }

    /**
     * Gets a list of project groups for a particular user.
     *
     * @param requestingUserId     user initiating the query
     * @param requestedUserId      user whose list of project groups is requested
     * @param fetchHierarchyPath   whether parent hierarchy path is also desired
     * @param filter               Filter to pass in to the ProjectList
     * @return List of project groups
     * @throws RBACPermissionDeniedException If no role permission is available on the given project.
     * @throws InvalidUsernameException      If a valid user does not exist with the given username in the system
     * @throws SearchQuerySyntaxException    If the user-entered search string is invalid
     */
    private ProjectList getProjectGroupsListForUser(String requestingUserId, String requestedUserId,
                                            boolean fetchHierarchyPath, Filter filter)
                        throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException {
          // Get List of  groups of which the user is a member
        Query query = ProjectListQuery.getProjectGroupsListForMemberQuery(requestedUserId);
        
        // Security check
        ProjectFields project = new ProjectFields();        
        // Limits rows to groups under the project groups branch that requestingUserId may view,
        // while membership is taken from requestedUserId.
        RbacPermissionQuery.addPermissionCheckToQuery(query,
               project,
               query.getFieldElement("projectPathString"),
               ProjectPath.PROJECT_GROUPS_BRANCH,
               requestingUserId,
               ProjectGroupType.CATEGORY_VIEW.VIEW);
           
        query.addPostProcessor(new ProjectListPostProcessor(fetchHierarchyPath, true));

        // Add the filter
        if (filter != null) {
            query.addFilter(filter);
        }

        return (ProjectList) query.execute(new ProjectList());    
    }


    /**
     * Delete this ProjectGroup (doesn't impact projects in any way, just the ProjectGroup containers)
     * Note that this also removes host references to this ProjectGroup by any installed plugcomps
     *
     * @param projectGroupId                    - The unique id of the projectGroup to be deleted
     * @param forceDeleteEvenIfMemberProjectFound - set to false if ProjectGroup should not be deleted if it has children
     * @throws com.jalvinex.sf.common.NoSuchObjectException - if the project group does not exist
     * @throws com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException -  if we fail to delete links between ProjectGroup and any Project members because one of
     *                                     those projects has an Ancestor that is not the ProjectGroup that is also deleted.
     * @throws com.jalvinex.sf.common.ChildProjectsFoundException - if the ProjectGroup is bieng deleted, but there are existing member projects in the ProjectGroup
     *                                      the forceDeleteEvenIfMemberProjectFound must be true if a ProjectGroup is to be deleted that has member projects.
     */

    public void deleteProjectGroup(ProjectKey projectGroupId, boolean forceDeleteEvenIfMemberProjectFound)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {

        // An unknown key already raises NoSuchObjectException here. A project that is not a group
        // raises the same exception below, so callers cannot tell the two apart.
        ProjectLocal projectGroupLocal = getProjectHelper().getProjectLocal(projectGroupId);

        // verify that it is a project group
        if (! projectGroupLocal.getProjectPath().isProjectGroup()) {
            throw new NoSuchObjectException(projectGroupId);
        }

        // Integrated Application - if there are any plugComps on this projectgroup, they must be removed.
        try {

            // Integrated app links are removed before the project is deleted. A
            // NoSuchObjectException in this step is wrapped as unchecked instead of being thrown
            // as the declared checked exception.
            LinkPluggableComponentList pluggableApps = getPluggableComponentHelper().
                   listPluggableComponents(projectGroupId, true);

            if (pluggableApps != null && pluggableApps.size() > 0) {

                Iterator plugAppsIterator = pluggableApps.iterator();
                while (plugAppsIterator.hasNext()) {
                    LinkPluggableComponentRow plugCompRow = (LinkPluggableComponentRow) plugAppsIterator.next();
                    getPluggableComponentHelper().removeProjectIntegratedApplication(plugCompRow.getProjIntegratedAppId(), projectGroupLocal);
                }
            }
        } catch (RBACPermissionDeniedException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        // Delete the project
        getProjectHelper().deleteProject(projectGroupLocal, false, forceDeleteEvenIfMemberProjectFound, false);
    }

    /**
     * Verifies the projectIds given belong to the projectGroup
     * @param projectGroupMemberList
     * @param projectGroupId
     * @throws InvalidProjectIdException            if the list contains an ivalid project group
     * @throws RBACPermissionDeniedException        Object not found or no permission.
     */
    private void isProjectGroupMember(List<String> projectGroupMemberList, String projectGroupId)
           throws InvalidProjectIdException, RBACPermissionDeniedException {

        // A null or empty list is rejected outright rather than treated as trivially valid.
        if (projectGroupMemberList == null || projectGroupMemberList.isEmpty()) {
            throw new InvalidProjectIdException("projectId is empty and invalid");
        }

        // Only non-deleted members that the current user can view are returned, so ids of deleted
        // or hidden members are rejected as non-members.
        List<String> memberIds = getMemberProjectIDs(new ProjectKey(projectGroupId));
       
        // iterate on the Ids to verify that all of them belong to this project group
        Iterator<String> iter = projectGroupMemberList.iterator();
        String
                projectId;

        while (iter.hasNext()) {
            projectId = iter.next();
            // The method stops at the first id that is not a member. The message names that id and
            // the group.
            if (! memberIds.contains(projectId)) {
                throw new InvalidProjectIdException("ProjectId " + projectId + " does not belongs to group "
                        + projectGroupId);
            }
        }             
    }
}
