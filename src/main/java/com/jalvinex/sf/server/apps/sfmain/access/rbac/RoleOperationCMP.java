/*
 * Container-managed persistence layer for role operation entities. The container implements the
 * abstract id, resource, operation and object type id accessors as persistent fields. The
 * lifecycle callbacks do nothing, leaving loading and storing to the container, and the entity
 * context calls are passed up to RoleOperationBean.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

abstract public class RoleOperationCMP extends RoleOperationBean
        implements EntityBean {

    public RoleOperationCMP() {
    }

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getResourceValue();

    public abstract void setResourceValue(String resourceValue);

    public abstract String getResourceName();

    public abstract void setResourceName(String resourceName);

    public abstract String getOperationName();

    public abstract void setOperationName(String operationName);

    public abstract String getOperationCategory();

    public abstract void setOperationCategory(String category);

    /**
     * The object type is stored as a plain id string, while RoleOperationLocal exposes it as an
     * ObjectType; findByName also takes this id string.
     */
    public abstract String getObjectTypeId();

    public abstract void setObjectTypeId(String objectTypeId);
}
