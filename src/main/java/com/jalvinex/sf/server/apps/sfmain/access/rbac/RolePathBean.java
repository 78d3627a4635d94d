/*
 * Entity for one role path, holding the role id, repository id, type and path value as plain
 * strings rather than relationships. ejbCreate fills every field and the container persists them.
 * RolePathListQuery reads the same columns directly and treats a value of "/" as a root path.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.RepositoryKey;

import javax.ejb.CreateException;

/**
 * Represents one of a set of files/folders on which the user has access
 * through a role.
 */
public abstract class RolePathBean extends SfEntityBean {

    public String ejbCreate(String roleId, RepositoryKey repositoryKey, String type,
                            String value)
            throws CreateException {
        // A freshly generated GUID becomes the primary key. A null repositoryKey throws a
        // NullPointerException on the next line.
        setId(GuidKey.newKey().getGuid());
        setRepositoryId(repositoryKey.getGuid());
        setType(type);
        setValue(value);
        setRoleId(roleId);
        // A CMP bean returns null here; the container takes the key from the id field set above.
        return null;
    }

    /**
     * Nothing to do, since this bean has no relationship fields to set after creation.
     */
    public void ejbPostCreate(String roleId, RepositoryKey repositoryKey, String type,
                              String value) {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public GuidKey key() {
        return new GuidKey(getId());
    }

    public abstract String getRoleId();

    public abstract void setRoleId(String roleId);

    public abstract String getRepositoryId();

    public abstract void setRepositoryId(String repositoryId);

    public abstract String getType();

    public abstract void setType(String type);

    public abstract String getValue();

    public abstract void setValue(String value);
}
