/*
 * Local view of one transition's required field: a read-only id plus settable required field and
 * transition id strings.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for transition required field entity.
 */
public interface TransitionRequiredFieldLocal extends EJBLocalObject
{
    String getId();

    String getRequiredField();

    void setRequiredField(String requiredField);

    String getTransitionId();

    void setTransitionId(String transitionId);
}
