/*
 * Local client view of a preference: callers can read every stored field, but setPreferenceValue
 * is the only setter. Id, type, name, user and folder therefore stay as created, and the value
 * passes through the bean's serialization.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

public interface PreferenceLocal extends EJBLocalObject {
    public String getId() throws EJBException;

    public GuidKey key();

    public String getObjectType() throws EJBException;

    public String getPreferenceName() throws EJBException;

    public Object getPreferenceValue() throws EJBException;

    public void setPreferenceValue(Object value) throws EJBException;

    public String getAssociatedUser() throws EJBException;

    public String getAssociatedFolder() throws EJBException;
}
