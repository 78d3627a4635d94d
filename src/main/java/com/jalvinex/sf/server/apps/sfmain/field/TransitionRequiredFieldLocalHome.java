/*
 * Local home for transition required fields: creates a link from a transition entity and a field
 * id, and finds links by transition id, field id, both, or primary key.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for transition required field entity.
 */
public interface TransitionRequiredFieldLocalHome extends SfEntityLocalHome
{
    String COMP_NAME = "java:comp/env/ejb/TransitionRequiredFieldLocal";
    String JNDI_NAME = "java:app/saturn/TransitionRequiredField!com.jalvinex" +
        ".sf.server.apps.sfmain.field.TransitionRequiredFieldLocalHome";

    TransitionRequiredFieldLocal create(TransitionLocal transition, String requiredFieldId)
            throws CreateException;

    Collection findByTransitionId(String transitionId) throws FinderException;

    /**
     * Collects every link naming this field, whatever transition it belongs to.
     */
    Collection findByFieldId(String fieldId) throws FinderException;

    /**
     * Returns a single link for the pair rather than a collection.
     */
    TransitionRequiredFieldLocal findByTransitionIdAndFieldId(String transitionId, String fieldId)
            throws FinderException;

    TransitionRequiredFieldLocal findByPrimaryKey(String id) throws FinderException;
}
