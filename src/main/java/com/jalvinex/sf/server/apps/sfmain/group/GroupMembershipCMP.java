package com.jalvinex.sf.server.apps.sfmain.group;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP (simple) implementation of GroupMembership
 */
public abstract class GroupMembershipCMP extends GroupMembershipBean implements EntityBean {

    /**
     * EJB 'ejbLoad' callback method : null implementation
     */
    public void ejbLoad() {
    }

    /**
     * EJB 'ejbStore' callback method : null implementation
     */
    public void ejbStore() {
    }

    /**
     * EJB 'ejbActivate' callback method : null implementation
     */
    public void ejbActivate() {
        // no-op
    }

    /**
     * EJB 'ejbPassivate' callback method : null implementation
     */
    public void ejbPassivate() {
        // no-op
    }

    /**
     * EJB 'setEntityContext' callback method : delegates to the superclass
     */
    public void setEntityContext(EntityContext ctx) {
        // Only forwards to SfEntityBean. Persistence is container-managed, so ejbLoad and ejbStore
        // have nothing to do.
        super.setEntityContext(ctx);
    }

    /**
     * EJB 'unsetEntityContext' callback method : delegates to the superclass
     */
    public void unsetEntityContext() {
        // Matches setEntityContext, so the base class sees both ends of the context lifecycle.
        super.unsetEntityContext();
    }

    /**
     * EJB 'ejbRemove' callback method : null implementation
     */
    public void ejbRemove() throws RemoveException {
        // no-op
    }

    /**
     * Get value of id
     */
    public abstract String getId();

    /**
     * Set value of id
     */
    public abstract void setId(String id);

    /**
     * Get value of member
     */
    public abstract String getMember();

    /**
     * Set value of member
     */
    public abstract void setMember(String member);

    /**
     * Get value of group
     */
    public abstract String getGroup();

    /**
     * Set value of group
     */
    public abstract void setGroup(String group);
}
