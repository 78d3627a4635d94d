/*
 * Defines the container-managed persistence layer for change-preference entities. Id, context,
 * object type string, preference name and preference value are declared as abstract accessors,
 * which the EJB container implements. The lifecycle callbacks are empty, so loading, storing,
 * activation and removal are left to the container. Setting and clearing the entity context are
 * passed up to the parent bean.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed implementation of the ChangePreferenceBean
 */
public abstract class ChangePreferenceCMP extends ChangePreferenceBean implements EntityBean {

    /**
     * Has no state of its own to set up; the container creates instances through this constructor.
     */
    public ChangePreferenceCMP() {
        super();
    }

    /* Life Cycle Methods */

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setEntityContext(EntityContext entityContext) {
        super.setEntityContext(entityContext);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Left empty, so removal adds no steps of its own beyond what the container does.
     */
    public void ejbRemove() throws RemoveException {
    }

    /* Persistence Methods */

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getContext();

    public abstract void setContext(String context);

    public abstract String getObjectTypeString();

    public abstract void setObjectTypeString(String objectTypeString);

    public abstract String getPreferenceName();

    public abstract void setPreferenceName(String preferenceName);

    public abstract String getPreferenceValue();

    public abstract void setPreferenceValue(String preferenceValue);

}
