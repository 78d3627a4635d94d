/*
 * Local view of a workflow transition: a read-only id, settable from and to value strings, and its
 * owning field.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for workflow transition entity.
 */
public interface TransitionLocal extends EJBLocalObject
{
    String getId();

    String getFromValue();

    void setFromValue(String fromValue);

    String getToValue();

    void setToValue(String toValue);

    FieldLocal getField();

    void setField(FieldLocal field);
}
