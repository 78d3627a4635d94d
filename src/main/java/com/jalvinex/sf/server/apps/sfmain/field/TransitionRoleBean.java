/*
 * Entity bean recording one role id allowed on a transition. Creation assigns a new
 * TransitionRoleKey guid as the id and copies the transition's id and the role string, leaving
 * storage to the container.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.TransitionRoleKey;

import javax.ejb.CreateException;

/**
 * Entity bean for a role allowed on a workflow transition.
 */
abstract public class TransitionRoleBean extends SfEntityBean {
    /**
     * Constructor
     */
    public TransitionRoleBean() {
        super();
    }

    public String ejbCreate(TransitionLocal transition, String roleId) throws CreateException
    {
        setId(new TransitionRoleKey().getGuid());
        setTransitionId(transition.getId());
        setRoleId(roleId);

        // Returns null, as container-managed entities do; the id set above becomes the stored key.
        return null;
    }

    public void ejbPostCreate(TransitionLocal transition, String roleId) {}

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getRoleId();

    public abstract void setRoleId(String roleId);

    public abstract String getTransitionId();

    public abstract void setTransitionId(String transitionId);
}
