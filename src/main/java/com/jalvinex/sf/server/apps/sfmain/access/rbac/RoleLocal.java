/*
 * Local view of a role entity: its title, description, status, type and requestable flag, the
 * project it was created in, an optional quick-role user, and its links to users, groups,
 * operations, operation clusters, role paths and default user classes. Creator, version and date
 * data are mostly read-only here, and touch records a change by a user; one overload also takes an
 * expected version and may throw VersionMismatchException.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.RoleKey;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

/**
 * RoleLocal local interface
 */
public interface RoleLocal extends EJBLocalObject, SfObject {

    public String getId();

    public RoleKey key();

    public String getTitle()
            throws EJBException;

    public void setTitle(String title)
            throws EJBException;

    public String getCreatedBy()
            throws EJBException;

    public String getLastModifiedBy()
            throws EJBException;

    public String getDescription();

    public void setDescription(String description);

    public void setStatus(String status);
    public String getStatus();

    public void setCreatedInProjectLocal(ProjectLocal projectLocal);

    public ProjectLocal getCreatedInProjectLocal();

    public void setQuickRoleUserLocal(UserDO quickRoleUser);

    public UserDO getQuickRoleUserLocal();

    public Collection getRoleUsers();

    public Collection getRoleGroups();

    /**
     * Takes a project context, unlike getRoleUsers, which returns the role's user links without
     * one.
     */
    public Set getUsers(ProjectLocal projectLocal);

    public Set getGroups(ProjectLocal projectLocal);

    public void setRoleUsers(Collection roleUserLocal);

    public void setRoleGroups(Collection roleGroupLocal);

    /**
     * A single link object, unlike the other relationships, which are collections.
     */
    public RoleDefaultUserClassLocal getRoleDefaultUserClasses();

    public void setRoleDefaultUserClasses(RoleDefaultUserClassLocal roleDefaultUserClasses);

    public Collection getRoleOperations();

    public void setRoleOperations(Collection roleOperationLocal);

    public Collection getOperationClusters();

    public Collection getRolePaths();

    /**
     * Whether role paths are recursed from this role, as described on
     * RoleHelperLocal.setBlockRecurse.
     */
    public boolean getBlockRecurse()
            throws EJBException;

    public void setBlockRecurse(boolean blockRecurse)
            throws EJBException;

    public void setType(String type);
    public String getType();

    public boolean getRequestable();
    public void setRequestable(boolean requestable);

    /**
     * No setter is declared; touch(UserDO, int) is the method here that takes a version.
     */
    public int getVersion();

    public Date getDateCreated();
    public void setDateCreated(Date dateCreated);

    public Date getDateLastModified();
    public void setDateLastModified(Date dateLastModified);

    /**
     * Read-only on this interface; no matching setter is declared.
     */
    public boolean getDeleted();
    
    public void touch(UserDO user, int version) throws VersionMismatchException;
    public void touch(UserDO user);

}
