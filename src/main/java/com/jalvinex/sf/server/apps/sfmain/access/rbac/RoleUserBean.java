/*
 * Entity that ties a user and a project to a role. The role is a relationship set after creation.
 * The user and project are stored as id strings and turned back into a UserDO and a ProjectLocal
 * on each read, through the user service and the project home.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Represents a single role assigned to a user.
 *
 */
public abstract class RoleUserBean extends SfEntityBean {
    /**
     * Logger for RoleUser class.
     */
    private static final Logger smLogger =
            Logger.getLogger(RoleUserBean.class);

    /**
     * Only the generated GUID key is set here. Role, user and project wait for ejbPostCreate,
     * because a container-managed relationship can only be set once the entity exists. With debug
     * logging on, the message reads user, project and role, so all three must be non-null.
     */
    public String ejbCreate(RoleLocal role, UserDO user, ProjectLocal project)
            throws CreateException {
        setId(GuidKey.newKey().getGuid());
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("created RoleUser for user " + user.getUsername() +
                    " in project " + project.getPath() + " for role "
                    + role.getId());
        }
        return null;
    }

    public void ejbPostCreate(RoleLocal role, UserDO user, ProjectLocal project) {
        setRole(role);
        setUserData(user);
        setProjectLocal(project);
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("created a RoleUser for user " +
                    user.getUsername() + " in project " + project.getPath() +
                    " for role " + role.getId());
        }
    }

    public abstract String getId();

    public abstract void setId(String id);

    public GuidKey key() {
        return new GuidKey(getId());
    }

    public abstract RoleLocal getRole();

    public abstract void setRole(RoleLocal role);

    public abstract String getUser();

    public abstract void setUser(String user);

    /**
     * Returns null when no user id is stored. Otherwise each call asks the user service afresh,
     * and an id that no longer resolves becomes an unchecked SfSystemException.
     */
    public UserDO getUserData() {
        if (!StringUtil.isEmpty(getUser())) {
            try {
                return ServiceUtil.getUserService().getUserData(new UserKey(getUser()));
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
        return null;
    }

    /**
     * Keeps only the user's GUID; passing null clears the stored user.
     */
    public void setUserData(UserDO user) {
        if (user != null)
            setUser(user.getId().getGuid());
        else
            setUser(null);
    }

    public abstract String getProject();

    public abstract void setProject(String project);

    /**
     * Follows the same pattern as getUserData: null for an empty id, otherwise a fresh lookup
     * through ProjectUtil.localHome(), with a FinderException rethrown as SfSystemException.
     */
    public ProjectLocal getProjectLocal() {
        if (!StringUtil.isEmpty(getProject())) {
            try {
                return ProjectUtil.localHome().findByPrimaryKey(getProject());
            } catch (FinderException e) {
                throw new SfSystemException(e);
            }
        }
        return null;
    }

    public void setProjectLocal(ProjectLocal project) {
        if (project != null) {
            setProject(project.getId());
        }
        else {
            setProject(null);
        }

    }
}
