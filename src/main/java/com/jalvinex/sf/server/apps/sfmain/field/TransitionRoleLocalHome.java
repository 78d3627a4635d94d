/*
 * Local home for transition role entities: creates a role link from a transition entity and a role
 * id, and finds links by primary key or by transition id.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for workflow transition permission.
 */
public interface TransitionRoleLocalHome extends SfEntityLocalHome
{
    String COMP_NAME = "java:comp/env/ejb/TransitionRoleLocal";
    String JNDI_NAME = "java:app/saturn/TransitionRole!com.jalvinex.sf.server" +
        ".apps.sfmain.field.TransitionRoleLocalHome";

    TransitionRoleLocal create(TransitionLocal transition, String roleId)
            throws CreateException;

    /**
     * Takes the transition's id string, not its entity, and returns every role link for that
     * transition.
     */
    Collection findByTransitionId(String transitionId) throws FinderException;

    TransitionRoleLocal findByPrimaryKey(String id) throws FinderException;
}
