/*
 * Local view of one change entity, exposing its id and key, owning transaction, property name and
 * value. Callers pass and receive the value as an Object. ChangeBean stores it as marshaled bytes,
 * and this interface exposes no binary accessor.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ChangeKey;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

public interface ChangeLocal extends EJBLocalObject
{
    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////////////////

    public String getId();

    public void setId(String id);

    public ChangeKey key();

    public ChangeTransactionLocal getTransaction()
            throws EJBException;

    public void setTransaction(ChangeTransactionLocal transaction)
            throws EJBException;

    public String getPropertyName()
            throws EJBException;

    public void setPropertyName(String propertyName)
            throws EJBException;

    public Object getPropertyValue()
            throws EJBException;

    public void setPropertyValue(Object propertyObject)
            throws EJBException;

    public void delete(UserDO user);
}
