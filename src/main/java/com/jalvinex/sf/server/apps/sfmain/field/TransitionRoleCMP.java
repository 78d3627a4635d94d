/*
 * Concrete container-managed form of the transition role bean. The container supplies the abstract
 * id, role id and transition id accessors and does the loading and storing, so the lifecycle
 * callbacks have no work of their own.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class TransitionRoleCMP
    extends TransitionRoleBean
    implements EntityBean {

    /**
     * @see EntityBean#ejbLoad()
     */
    public void ejbLoad() {
    }

    /**
     * @see EntityBean#ejbStore()
     */
    public void ejbStore() {
    }

    /**
     * @see EntityBean#ejbActivate()
     */
    public void ejbActivate() {
    }
    /**
     * @see EntityBean#ejbPassivate()
     */
    public void ejbPassivate() {
    }

    public void setEntityContext(EntityContext ctx) {
        // Forwards the context to SfEntityBean; the matching unset call below forwards its release
        // as well.
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * @see EntityBean#ejbRemove()
     */
    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getRoleId();

    public abstract void setRoleId(String roleId);

    public abstract String getTransitionId();

    public abstract void setTransitionId(String transitionId);

}//end of class
