/*
 * Holds the stored attributes of one role as plain bean properties on top of the ObjectDO base,
 * which supplies the id. key derives a role key from that id, and getType names the role object
 * type. clone and toString delegate to the base, and toString appends some of the role fields.
 */
package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.RoleType;

import java.io.Serializable;

/**
 * Data object of a role: its title and description, the project it was created in, its status
 * ("A" active, "S" system), its role type (e.g. "Global", "Site"), whether it is requestable and
 * whether it blocks recursion into child projects. A quick role also names its single user.
 */
public class RoleDO extends ObjectDO implements Cloneable, Serializable {

    private String mTitle;
    private String mDescription;
    private String mStatus;
    /**
     * The creating project is kept both by key and by path; the setters do not keep the two in
     * step.
     */
    private ProjectKey mCreatedInProjectId;
    private ProjectPath mCreatedInProject;
    /**
     * Booleans default to false, so a new role neither blocks recursion nor is requestable until
     * set.
     */
    private boolean mBlockRecurse;
    private String mRoleType;
    private boolean mRequestable;
    private String mQuickRoleUser;

    public RoleDO() {
    }

    /**
     * @return the id of this role as a RoleKey
     */
    public RoleKey key() {
        // Builds a fresh RoleKey from the id's GUID on every call; a role whose id is still null
        // yields null instead of failing.
        return getId() == null ? null : new RoleKey(getId().getGuid());
    }

    public ObjectType getType() {
        // Every role reports the same object type, whatever its fields.
        return RoleType.getType();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public ProjectKey getCreatedInProjectId() {
        return mCreatedInProjectId;
    }

    public void setCreatedInProjectId(ProjectKey createdInProjectId) {
        mCreatedInProjectId = createdInProjectId;
    }

    public ProjectPath getCreatedInProject() {
        return mCreatedInProject;
    }

    public void setCreatedInProject(ProjectPath createdInProject) {
        mCreatedInProject = createdInProject;
    }

    public boolean getBlockRecurse() {
        return mBlockRecurse;
    }

    public void setBlockRecurse(boolean blockRecurse) {
        mBlockRecurse = blockRecurse;
    }

    public String getRoleType() {
        return mRoleType;
    }

    public void setRoleType(String roleType) {
        mRoleType = roleType;
    }

    public boolean getRequestable() {
        return mRequestable;
    }

    public void setRequestable(boolean requestable) {
        mRequestable = requestable;
    }

    /**
     * @return the username of the single user of a quick role, or null for an ordinary role
     */
    public String getQuickRoleUser() {
        return mQuickRoleUser;
    }

    public void setQuickRoleUser(String quickRoleUser) {
        mQuickRoleUser = quickRoleUser;
    }

    /**
     * Only delegates to the base clone, and adds no copying of the key or path objects itself.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Leaves out the description, requestable, block-recurse, project key and quick role user.
     */
    public String toString() {
        return "[RoleDO " + super.toString() + ", title = " + mTitle + ", status = " + mStatus
                + ", roleType = " + mRoleType + ", createdInProject = " + mCreatedInProject + "]";
    }
}
