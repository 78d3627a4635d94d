/*
 * Holds the persistent state and logic of a role entity whose fields and relationships the EJB
 * container implements through the abstract accessors. Creation runs in two steps. ejbCreate or
 * ejbCreateQuickRole fills the plain fields under a fresh key, and then the matching post-create
 * method records the creator, the last modifier and the creating project, plus the quick-role user
 * for a quick role. Project and user references are stored as id strings and resolved on demand
 * through a home lookup or the user service. getUsers and getGroups keep only memberships whose
 * project appears in the given project's hierarchy list, and delete marks the role deleted before
 * removing its dependent entities.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;
import com.jalvinex.sf.server.apps.taskmgr.TaskAlertPreferenceLocal;
import com.jalvinex.sf.server.apps.taskmgr.TaskAlertPreferenceUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Role Entity Bean Abstract Persistence Schema
 */
public abstract class RoleBean extends SfObjectBean {

    //--------------------------------------
    // Static
    //--------------------------------------
    private static final Logger smLogger = Logger.getLogger(RoleOperationBean.class);

    // constants for default value arguments
    private static final boolean IS_DELETED_DEFAULT = false;

    //--------------------------------------
    // Abstract Accessors - cmp fields
    //--------------------------------------

    @Override
    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Builds a new RoleKey from the current id on every call rather than caching one.
     */
    public RoleKey key() {
        return new RoleKey(getId());
    }

    public abstract String getTitle() throws EJBException;

    public abstract void setTitle(String title) throws EJBException;

    @Override
    public abstract String getCreatedBy() throws EJBException;

    @Override
    public abstract String getLastModifiedBy() throws EJBException;

    public abstract String getDescription();

    public abstract void setDescription(String description);

    public abstract void setStatus(String status);

    public abstract String getStatus();

    public abstract void setCreatedInProject(String projectId);

    public abstract String getCreatedInProject();

    /**
     * Stores only the project's id string, not a reference to the project; passing null clears the
     * field.
     */
    public void setCreatedInProjectLocal(ProjectLocal createdInProject) {
        if (createdInProject != null) {
            setCreatedInProject(createdInProject.getId());
        } else {
            setCreatedInProject(null);
        }
    }

    /**
     * Resolves the stored id through the project home on every call. An id that StringUtil reports
     * empty yields null, while an id with no matching project surfaces as an unchecked
     * SfSystemException wrapping the FinderException.
     */
    public ProjectLocal getCreatedInProjectLocal() {
        if (!StringUtil.isEmpty(getCreatedInProject())) {
            try {
                return ProjectUtil.localHome().findByPrimaryKey(getCreatedInProject());
            } catch (FinderException e) {
                throw new SfSystemException(e);
            }
        } else {
            return null;
        }
    }

    public abstract void setQuickRoleUser(String userId);

    public abstract String getQuickRoleUser();

    /**
     * Keeps the user's guid string rather than the UserDO; passing null clears the quick-role
     * user.
     */
    public void setQuickRoleUserLocal(UserDO quickRoleUser) {
        if (quickRoleUser == null) {
            setQuickRoleUser(null);
        } else {
            setQuickRoleUser(quickRoleUser.getId().getGuid());
        }
    }

    /**
     * Fetches user data from the user service for the stored guid on each call; returns null for
     * an empty id and turns a missing user into SfSystemException.
     */
    public UserDO getQuickRoleUserLocal() {
        if (!StringUtil.isEmpty(getQuickRoleUser())) {
            try {
                return ServiceUtil.getUserService().getUserData(new UserKey(getQuickRoleUser()));
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        } else {
            return null;
        }
    }

    //--------------------------------------
    // Abstract CMR Accessors
    //--------------------------------------

    public abstract Collection getRoleUsers();

    /**
     * Unlike the container-managed getRoleUsers, this runs the RoleGroup home finder by this
     * role's id on every call and wraps finder failures in SfSystemException.
     */
    public Collection getRoleGroups() {
        try {
            return RoleGroupUtil.localHome().findRoleGroups(getId());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Collects the distinct users whose RoleUser link in this role was made in a project whose
     * path is in the hierarchy list built from the given project's path; links in any other
     * project are skipped. project must be non-null, and each link's project is loaded to compare
     * paths, so the cost grows with the number of links.
     */
    public Set getUsers(ProjectLocal project) {
        // create a hierarchical projectpath list
        ProjectPath projectPath = new ProjectPath(project.getPath());
        List projectPathList = projectPath.returnProjectHierarchyList();

        Collection roleUsers = getRoleUsers();

        // The HashSet drops a user linked through several projects of the hierarchy more than
        // once, relying on UserDO equality.
        Set users = new HashSet();       // populate the set with unique roleusers

        // iterate through all  RoleUsers in this Role looking for those
        // that are associated with the given project
        Iterator i = roleUsers.iterator();
        while (i.hasNext()) {
            RoleUserLocal roleUser = (RoleUserLocal)i.next();
            ProjectPath currentProjectPath =
                    new ProjectPath(roleUser.getProjectLocal().getPath());
            // The match uses ProjectPath equality against the entries of the hierarchy list.
            if (projectPathList.contains(currentProjectPath)) {
                UserDO user = roleUser.getUserData();
                users.add(user);
            }
        }
        return users;
    }
    
    /**
     * Applies the same hierarchy filter as getUsers to the RoleGroup links returned by
     * getRoleGroups and collects each matching link's GroupLocal, so a project-free set of groups
     * comes back.
     */
    public Set getGroups(ProjectLocal project) {
        // create a hierarchical projectpath list
        ProjectPath projectPath = new ProjectPath(project.getPath());
        List projectPathList = projectPath.returnProjectHierarchyList();

        Collection roleGroups = getRoleGroups();

        Set groups = new HashSet();       // populate the set with unique rolegroups

        // iterate through all  RoleGroups in this Role looking for those
        // that are associated with the given project
        Iterator i = roleGroups.iterator();
        while (i.hasNext()) {
            RoleGroupLocal roleGroup = (RoleGroupLocal)i.next();
            ProjectPath currentProjectPath =
                    new ProjectPath(roleGroup.getProjectLocal().getPath());
            if (projectPathList.contains(currentProjectPath)) {
                GroupLocal group = roleGroup.getGroupLocal();
                groups.add(group);
            }
        }
        return groups;
    }

    public abstract void setRoleUsers(Collection roleUsers);

    public abstract void setRoleGroups(Collection roleGroups);

    /**
     * Single-valued relationship, so a role is tied to at most one RoleDefaultUserClass; delete
     * removes it when present.
     */
    public abstract RoleDefaultUserClassLocal getRoleDefaultUserClasses();

    public abstract void setRoleDefaultUserClasses(RoleDefaultUserClassLocal roleDefaultUserClass);

    public abstract Collection getRoleOperations();

    public abstract void setRoleOperations(Collection roleOperations);

    public abstract Collection getOperationClusters();

    public abstract void setOperationClusters(Collection operationClusters);

    //--------------------------------------
    // Role Logic Methods
    //--------------------------------------
    /**
     * create a regular or quickrole
     *
     * @param title
     * @param description
     * @param status
     * @param type
     * @param requested
     */
    private void createRole (
            String title,
            String description,
            String status,
            String type,
            boolean requested) {
        // The no-argument RoleKey supplies a newly generated guid, which becomes the primary key.
        // ejbCreate returns null, so the container takes the key from this field.
        RoleKey key = new RoleKey();
        setId(key.getGuid());
        setTitle(title);
        // Every new role starts at version 100 and not deleted, whatever the arguments.
        setVersion(100);
        setDeleted(IS_DELETED_DEFAULT);
        setDescription(description);
        setStatus(status);
        setType(type);
        setRequestable(requested);
        // Every role created here starts with blockRecurse true, regardless of the caller's
        // arguments.
        setBlockRecurse(true);
        // A single timestamp feeds both dates, so on a new row the creation and last-modified
        // dates are equal.
        Date dateCreated = getCurrentDate();
        setDateCreated(dateCreated);
        setDateLastModified(dateCreated);
    }

    /**
     * set the creator, last modifier and creating project.
     * @param createdBy
     * @param project
     */
    private void postCreateRole(UserDO createdBy, ProjectLocal project) {
        // A null creator leaves both createdBy and lastModifiedBy null instead of failing.
        String userId = (createdBy == null) ? null : createdBy.getId().getGuid();
        setCreatedBy(userId);
        setLastModifiedBy(userId);
        setCreatedInProjectLocal(project);

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("added CMR on role " + getId() + " in project " + project.getPath());
        }
    }

    /**
     * create a normal role via Ejb Create method
     *
     * @param title
     * @param createdBy
     * @param project
     * @param description
     * @param status
     * @param type
     * @param requested
     */
    public String ejbCreate (
            String title,
            UserDO createdBy,
            ProjectLocal project,
            String description,
            String status,
            String type,
            boolean requested) throws CreateException {
            // Only the plain fields are filled here. The creator and project are applied in
            // ejbPostCreate, which the container calls next with the same arguments.
            createRole(title, description, status, type, requested);

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("created role " + getId()
                    + " in project " + project.getPath());
        }
        // default for container managed fields.
        return null;
    }

    /**
     * @param createdBy
     * @param project
     */
    public void ejbPostCreate (
            String title,
            UserDO createdBy,
            ProjectLocal project,
            String description,
            String status,
            String type,
            boolean requested) {
             // Receives every ejbCreate argument, as the EJB contract requires, but uses only the
             // creator and the project.
             postCreateRole(createdBy, project);
    }

    /**
     * ejbCreate for QuickRole
     *
     * @param title
     * @param createdBy
     * @param project
     * @param description
     * @param status
     * @param quickroleuser
     * @param type
     * @param requested
     * @return id
     * @throws CreateException
     */
    public String ejbCreateQuickRole(
            String title,
            UserDO createdBy,
            ProjectLocal project,
            String description,
            String status,
            UserDO quickroleuser,
            String type,
            boolean requested) throws CreateException {
            // The quick-role user is not stored yet; ejbPostCreateQuickRole records it after the
            // shared post-create step.
            createRole(title, description, status, type, requested);
        return null;
    }

    /**
     * ejbPostCreate for QuickRole
     *
     * @param title
     * @param createdBy
     * @param project
     * @param description
     * @param status
     * @param quickroleuser
     * @param type
     * @param requested
     */
    public void ejbPostCreateQuickRole(
            String title,
            UserDO createdBy,
            ProjectLocal project,
            String description,
            String status,
            UserDO quickroleuser,
            String type,
            boolean requested) {
        // Applies the common creator and project fields first, then stores the quick-role user's
        // guid, which is what distinguishes a quick role from one made by ejbCreate.
        postCreateRole(createdBy, project);
        setQuickRoleUserLocal(quickroleuser);
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("added quickrole user on " + getId()
                    + " in project " + project.getPath());
        }
    }

    /**
     * Marks the role deleted through the superclass, then removes its RoleOperation, RoleUser,
     * RoleDefaultUserClass and OperationCluster entities in that order. Last, it detaches the role
     * from the creating project's task alert preference. A RemoveException from any removal
     * becomes SfSystemException and skips the remaining steps.
     */
    @Override
    public void delete(UserDO activeUser) {
        try {
            // call super to mark this role deleted
            super.delete(activeUser);

            // remove all role operations
            Set operations = new HashSet(getRoleOperations());
            Iterator i = operations.iterator();
            while (i.hasNext()) {
                RoleOperationLocal roleOperation = (RoleOperationLocal)i.next();
                roleOperation.remove();
            }

            // remove any RoleUsers for this Role
            Set users = new HashSet(getRoleUsers());
            Iterator i2 = users.iterator();
            while (i2.hasNext()) {
                RoleUserLocal roleUser = (RoleUserLocal)i2.next();
                roleUser.remove();
            }

            // remove any RoleDefaultUserClasses for this Role
            RoleDefaultUserClassLocal roleDefaultUserClass = getRoleDefaultUserClasses();
            if (roleDefaultUserClass != null) {
                roleDefaultUserClass.remove();
            }
            
            // remove all rolecluster pairs
            Set operationclusters = new HashSet(getOperationClusters());
            i = operationclusters.iterator();
            while(i.hasNext()) {
                OperationClusterLocal operationCluster = (OperationClusterLocal)i.next();
                operationCluster.remove();
            }
            // remove role from notification preferences
            String projectId = getCreatedInProject();
            // Only the alert preference of the project the role was created in is checked. A
            // FinderException means that project has none, so it is swallowed and the deletion
            // still completes.
            try {
                TaskAlertPreferenceLocal taskAlertPreferenceLocal =
                        TaskAlertPreferenceUtil.localHome().findByProject(projectId);
                // Clears both the role id and the send-to-role flag, but only when the preference
                // points at this role; a preference naming another role is left alone.
                if (getId().equals(taskAlertPreferenceLocal.getRoleId())) {
                    taskAlertPreferenceLocal.setRoleId(null);
                    taskAlertPreferenceLocal.setSendToRole(false);
                }
            } catch (FinderException e) {
                //nothing to do
            }

        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    public abstract Collection getRolePaths();

    public abstract void setRolePaths(Collection rolePaths);

    public abstract boolean getBlockRecurse() throws EJBException;

    public abstract void setBlockRecurse(boolean blockRecurse) throws EJBException;

    public abstract void setType (String type);

    public abstract String getType();

    /**
     * Set from the requested argument at creation by createRole.
     */
    public abstract boolean getRequestable();

    public abstract void setRequestable(boolean requested);
}
