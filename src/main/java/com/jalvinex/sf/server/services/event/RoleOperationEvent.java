/*
 * Records a permission being added to or removed from a role as an object event. The static notify
 * methods build two RoleOperationDO snapshots that differ only in whether the operation name is
 * set, wrap them in an event with the role's id, project, operation and resource, and dispatch it.
 * The auditing changes report that operation name as a new value (add) or an old value (remove).
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleOperationDO;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;

import java.util.Collection;
import java.util.LinkedList;

public class RoleOperationEvent extends ObjectEvent {

    private static final long serialVersionUID = -5619607067496332713L;

    /**
     * Together with the four fields below, this is set once in the constructor from the arguments
     * given to the notify methods.
     */
    private Operation mOperation;

    private String mResourceName;

    private String mResourceValue;

    private String mRoleId;

    private ProjectPath mRoleProject;

    public Operation getOperation() {
        return mOperation;
    }

    public void setOperation(Operation value) {
        mOperation = value;
    }

    public String getResourceName() {
        return mResourceName;
    }

    public void setResourceName(String value) {
        mResourceName = value;
    }

    public String getResourceValue() {
        return mResourceValue;
    }

    public void setResourceValue(String value) {
        mResourceValue = value;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleId(String value) {
        mRoleId = value;
    }

    public ProjectPath getRoleProject() {
        return mRoleProject;
    }

    public void setRoleProject(ProjectPath value) {
        mRoleProject = value;
    }

    public static final String ROLE_OPERATION_CATEGORY = "RoleOperation";

    // event operation names
    public static final String ADD = "addPermission";

    /**
     * Any operation other than ADD or REMOVE yields no audit changes.
     */
    public static final String REMOVE = "removePermission";

    /**
     * Typed views of the DOs passed to the constructor. They are separate fields from the private
     * ones in ObjectEvent, which this class cannot read.
     */
    RoleOperationDO mOriginalDO = null;
    RoleOperationDO mUpdatedDO = null;

    public RoleOperationEvent(
            String eventOperation,
            ObjectDO originalDO,
            ObjectDO updateDO,
            ProjectPath roleProject,
            String roleId,
            Operation operation,
            String resourceName,
            String resourceValue) {
        // The superclass rejects a null or light-weight original DO before the casts below run.
        super(ROLE_OPERATION_CATEGORY, eventOperation, originalDO, updateDO);
        setRoleProject(roleProject);
        setRoleId(roleId);
        setOperation(operation);
        setResourceName(resourceName);
        setResourceValue(resourceValue);
        // These casts throw ClassCastException when a DO is not a RoleOperationDO.
        mOriginalDO = (RoleOperationDO)originalDO;
        mUpdatedDO = (RoleOperationDO)updateDO;
    }

    public static void notifyAddOperation(
            RoleDO role,
            Operation operation,
            String resourceName,
            String resourceValue) {
        // The operation name is set only on the updated snapshot, which marks the operation as
        // added. The remove method sets it only on the original.
        RoleOperationDO rdoOriginal = new RoleOperationDO();
        RoleOperationDO rdoUpdated = new RoleOperationDO();
        rdoOriginal.setId(role.getId());
        // The role's id is cast to RoleKey, so it must be a RoleKey.
        rdoOriginal.setRoleId((RoleKey)role.getId());
        rdoOriginal.setOperationCategory(operation.getCategoryName());
        rdoOriginal.setResourceName(resourceName);
        rdoOriginal.setResourceValue(resourceValue);
        rdoUpdated.setId(role.getId());
        rdoUpdated.setRoleId((RoleKey)role.getId());
        rdoUpdated.setOperationName(operation.getName());
        rdoUpdated.setOperationCategory(operation.getCategoryName());
        rdoUpdated.setResourceName(resourceName);
        rdoUpdated.setResourceValue(resourceValue);
        // The role's GUID becomes the event's role id, and the project the role was created in
        // becomes its role project.
        notifyUpdate(ADD, rdoOriginal, rdoUpdated, role.getId().getGuid(), role.getCreatedInProject(), operation,
                     resourceName, resourceValue);
    }

    public static void notifyRemoveOperation(
            RoleDO role,
            Operation operation,
            String resourceName,
            String resourceValue) {
        RoleOperationDO rdoOriginal = new RoleOperationDO();
        RoleOperationDO rdoUpdated = new RoleOperationDO();
        rdoOriginal.setId(role.getId());
        rdoOriginal.setRoleId((RoleKey)role.getId());
        rdoOriginal.setOperationName(operation.getName());
        rdoOriginal.setOperationCategory(operation.getCategoryName());
        rdoOriginal.setResourceName(resourceName);
        rdoOriginal.setResourceValue(resourceValue);
        rdoUpdated.setId(role.getId());
        rdoUpdated.setRoleId((RoleKey)role.getId());
        rdoUpdated.setOperationCategory(operation.getCategoryName());
        rdoUpdated.setResourceName(resourceName);
        rdoUpdated.setResourceValue(resourceValue);
        notifyUpdate(REMOVE, rdoOriginal, rdoUpdated, role.getId().getGuid(), role.getCreatedInProject(), operation,
                     resourceName, resourceValue);
    }

    /**
     * roleId comes before roleProject here, while the constructor takes the project first, so
     * calls must keep that order.
     */
    private static void notifyUpdate(
            String eventOperation,
            RoleOperationDO rdoOriginal,
            RoleOperationDO rdoUpdated,
            String roleId,
            ProjectPath roleProject,
            Operation operation,
            String resourceName,
            String resourceValue) {
        RoleOperationEvent newEvent =
                new RoleOperationEvent(eventOperation, rdoOriginal, rdoUpdated, roleProject, roleId, operation,
                                       resourceName, resourceValue);
        // Builds and dispatches in one step, so callers never hold the event.
        newEvent.notifyEvent();
    }

    @Override
    public Collection getAuditingChanges() {
        AuditChange change = null;
        // For example, adding an operation named "edit" gives permissionAdded with null as the old
        // value and "edit" as the new value. Removing it gives permissionRemoved with "edit" as
        // the old value and null as the new value.
        if (ADD.equals(getEventOperation()))
            change = new AuditChange("permissionAdded", AuditingPropertyType.STRING, null,
                                     mUpdatedDO.getOperationName());
        else if (REMOVE.equals(getEventOperation()))
            change = new AuditChange("permissionRemoved", AuditingPropertyType.STRING,
                                     mOriginalDO.getOperationName(), null);
        // Stays null for any other operation, and otherwise holds a single entry.
        Collection changes = null;
        if (change != null) {
            changes = new LinkedList();
            changes.add(change);
        }
        return changes;
    }
}
