package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for workflow transition role entity.
 */
public interface TransitionRoleLocal extends EJBLocalObject
{
    String getId();

    /**
     * The role is kept as an id string, not as an entity reference.
     */
    String getRoleId();

    void setRoleId(String roleId);

    String getTransitionId();

    void setTransitionId(String transitionId);
}
