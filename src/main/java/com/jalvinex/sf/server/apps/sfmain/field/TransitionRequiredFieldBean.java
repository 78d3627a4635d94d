/*
 * Entity bean linking a transition to one required field id. Creation stores a fresh key guid as
 * the row id, plus the transition's id and the field string, through accessors the container
 * implements.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.TransitionRequiredFieldKey;

import javax.ejb.CreateException;

abstract public class TransitionRequiredFieldBean extends SfEntityBean {
    public String ejbCreate(TransitionLocal transition, String requiredField) throws CreateException {
        setId(new TransitionRequiredFieldKey().getGuid());
        setTransitionId(transition.getId());
        setRequiredField(requiredField);

        // Container-managed entities return null here; the container builds the primary key.
        return null;
    }

    public void ejbPostCreate(TransitionLocal transition, String requiredField) {}

    public abstract String getId();
    public abstract void setId(String id);

    public abstract String getRequiredField();
    public abstract void setRequiredField(String requiredField);

    public abstract String getTransitionId();
    public abstract void setTransitionId(String transitionId);
}
