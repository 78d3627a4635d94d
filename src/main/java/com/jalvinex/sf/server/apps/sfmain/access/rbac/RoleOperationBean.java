package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectType;

import javax.ejb.CreateException;

/**
 * Stores an operation granted to a role. Each operation has a name, category and object type, and may be
 * restricted to a resource given by a resource name and value. The value is stored as a string.
 */
public abstract class RoleOperationBean extends SfEntityBean {

    private static final Logger smLogger = Logger.getLogger(RoleOperationBean.class);

    // Create

    /**
     * Create a RoleOperation which is associated with a RoleLocal.
     *
     * @param role              role the operation belongs to
     * @param operationName     name of the operation
     * @param operationCategory category of the operation
     * @param objectType        object type of the operation
     * @param resourceName      name of the resource
     * @param resourceValue     value of the resource
     * @param operation         cluster the operation belongs to
     * @return null
     * @throws javax.ejb.CreateException
     */
    public String ejbCreate(RoleLocal role, String operationName, String operationCategory, ObjectType objectType, String resourceName, String resourceValue, OperationClusterLocal operation)
            throws CreateException {

        // Each operation gets a new GUID as its id.
        setId(GuidKey.newKey().getGuid());

        setOperationName(operationName);

        setOperationCategory(operationCategory);

        // A null objectType fails here with NullPointerException, after id, name and category are
        // already set.
        setObjectType(objectType);

        setResourceName(resourceName);

        setResourceValue(resourceValue);

        // The guard keeps the message from being built when debug logging is off.
        if (smLogger.isDebugEnabled())
            smLogger.debug("created RoleOperation for role " + role.getId() +
                    " for operation " + objectType.toString() + "." + operationCategory + "." + operationName +
                    " with resource " + resourceName + " and value '" + resourceValue + "'");

        // Container-managed persistence expects null here; the container builds the key from the
        // fields set above.
        return null;
    }

    public void ejbPostCreate(RoleLocal role, String operationName, String operationCategory,
                              ObjectType objectType, String resourceName, String resourceValue, OperationClusterLocal operation) {

        // Relationships may only be set in ejbPostCreate, because the entity has no identity yet
        // during ejbCreate.
        setRole(role);

        // Despite its name, the operation argument is the cluster this operation belongs to.
        setOperationCluster(operation);

        if (smLogger.isDebugEnabled())
            smLogger.debug("added CMR on RoleOperation for role " + role.getId() +
                    " for operation " + objectType.toString() + "." + operationCategory + "." + operationName +
                    " with resource " + resourceName + " and value '" + resourceValue + "'");

    }

    // SFEntityBean implementation

    /**
    * Get the guid of this Operation.
    */
    public abstract String getId();
    public abstract void setId(String id);

    /**
     * A new GuidKey is built from the stored id on each call.
     */
    public GuidKey key() {
        return new GuidKey(getId());
    }

    /**
     * The role in which this operation appears
     */
    public abstract RoleLocal getRole();
    public abstract void setRole(RoleLocal role);

    /**
     * The value of the resource for which this operation applies.
     */
    public abstract String getResourceValue();
    public abstract void setResourceValue(String resourceValue);

    /**
     * The name of the resource for which this operation applies.
     */
    public abstract String getResourceName();
    public abstract void setResourceName(String resourceName);

    /**
     * The name of this operation.
     */
    public abstract String getOperationName();
    public abstract void setOperationName(String operationName);

    /**
     * The category of this operation.
     */
    public abstract String getOperationCategory();
    public abstract void setOperationCategory(String operationCategory);

    /**
     * The id of the object type this operation is for.
     */
    public abstract String getObjectTypeId();

    public ObjectType getObjectType() {
        // Resolves the stored id back to an ObjectType. This works only for ids written by
        // setObjectType.
        ObjectType objectType = ObjectType.findObjectType(getObjectTypeId());
        return objectType;
    }

    public abstract void setObjectTypeId(String objectTypeId);

    public void setObjectType(ObjectType objectType) {
        // The stored id is objectType.toString(), so it must match what findObjectType looks up; a
        // null objectType throws NullPointerException.
        String objectTypeId = objectType.toString();
        setObjectTypeId(objectTypeId);
    }

    /**
     * The cluster in which this operation appears
     */
    public abstract OperationClusterLocal getOperationCluster();
    public abstract void setOperationCluster(OperationClusterLocal operation);

}
